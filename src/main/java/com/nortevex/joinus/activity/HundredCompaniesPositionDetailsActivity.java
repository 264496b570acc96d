/*
 * Lists the jobs of one company, whose id comes in the launching intent, in a pull-to-refresh
 * XListView and opens a job's detail screen on tap. Requests go through VolleyNetRequest on the
 * shared application queue, tagged 66 to append a page or 65 to refresh page 1, and mHandler
 * applies each reply to the adapter's list. Load-more asks for the page counter, which only the
 * handler advances after a non-empty page, while refresh merges new jobs at the top by id.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.adapter.AdapterCommonTempAndNearbyAndFullTime;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.widget.XListView;

import java.util.LinkedList;

/**
 *百强企业职位详情
 */
@SuppressLint("HandlerLeak")
public class HundredCompaniesPositionDetailsActivity extends BaseActivity implements View.OnClickListener ,XListView.IXListViewListener{
    private String TAG = "HundredCompaniesPositionDetailsActivity";
    private String companyId = "";
    /**
     * Next page to ask for on load-more; it starts at 1 and is advanced only by the handler after
     * a page reply that holds at least one job.
     */
    private int page = 1;
    private AdapterCommonTempAndNearbyAndFullTime adapter;
    private LinkedList<ModelGetJob> mList;
    private XListView xListView;
    /**
     * Created with the activity, so it runs on the main thread; each case casts msg.obj to a job
     * list and edits adapter.mList, not the mList field, before notifying the adapter.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to a page request: the jobs are appended after those already shown, with
                // no duplicate check.
                case 66:
                    mList = (LinkedList<ModelGetJob>) msg.obj;
                    adapter.mList.addAll(mList);
                    adapter.notifyDataSetChanged();
                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again; e.g. page 1 returns jobs, page becomes 2 and the footer invites
                    // more, then an empty page 2 keeps page at 2 and the footer says there is no
                    // more data.
                    if (mList != null && mList.size() > 0) {
                        page ++;
                        xListView.setFooterHintText("查看更多");
                    } else
                        xListView.setFooterHintText("没有更多数据");


                    break;
                // Reply to a refresh of page 1: only jobs whose id is not yet in the adapter's
                // list are put at its top.
                case 65:
                    mList = (LinkedList<ModelGetJob>) msg.obj;
                    // Walking the reply from last to first while each kept job is added first
                    // keeps the reply's order at the top; e.g. shown [C, D] and reply [A, B, C]: C
                    // is skipped, B gives [B, C, D], then A gives [A, B, C, D].
                    for (int i = mList.size() - 1; i >= 0; i--) {
                        boolean isAdd = true;
                        for (int j =0; j < adapter.mList.size(); j++)
                            if (adapter.mList.get(j).getId().equals(mList.get(i).getId())) {
                                isAdd = false;
                            }
                        if (isAdd)  //在adapter.mList列表中没有重复元素
                            adapter.mList.addFirst(mList.get(i));
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hundred_companies_position_details);
        initView();
        initData();
    }
    private void initView(){
        xListView = (XListView) findViewById(R.id.xlv_full_time_job);
        xListView.setPullLoadEnable(true);//允许上拉加载更多
        xListView.setXListViewListener(this);//监听器
        findViewById(R.id.iv_common_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HundredCompaniesPositionDetailsActivity.this.finish();
            }
        });
    }
    private void initData(){
        companyId = this.getIntent().getStringExtra("companyId");
        // The first page is requested with code 66, so it goes through the append path and moves
        // page to 2 when it has jobs.
        NetRequestGetCompanyJobs(page);
        mList = new LinkedList<ModelGetJob>();
        adapter = new AdapterCommonTempAndNearbyAndFullTime(mList, onClick,HundredCompaniesPositionDetailsActivity.this);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 does nothing; row n opens the job at adapter index n - 1.
                if (position == 0) {

                } else {
                    String companyName = "";
                    if (adapter.mList.get(position - 1).getCompanyName().length() > 6)
                        companyName = adapter.mList.get(position - 1).getCompanyName().substring(0, 6);
                    else
                        companyName = adapter.mList.get(position - 1).getCompanyName();

                    Intent intent = new Intent();
                    intent.setClass(HundredCompaniesPositionDetailsActivity.this,JobDetailsInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelGetJob",adapter.mList.get(position - 1) );
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With fewer than six jobs shown, any touch on the list switches the footer to the
                // no-more-data hint; returning false leaves the touch to the list's own scrolling
                // and pull handling.
                if (adapter.mList.size()<6){
                    xListView.setFooterHintText("没有更多数据");
                }
                return false;
            }
        });
    }
    /**
     * Builds the job query with companyid and the given page number as query parameters; an
     * exception while building or queueing is only printed, and the list stays as it is.
     */
    private void NetRequestGetCompanyJobs(int page) {
        VolleyNetRequest netRequest = new VolleyNetRequest();
        RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
        try {
            String url = "http://api.example/app.php/app_job/getjobs?";

            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("companyid", companyId);
            builder.appendQueryParameter("page", page+"");
            netRequest.makeHttpRequest(builder.toString(), 66, mHandler, TAG, mVolleyQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same query as the page request but fixed to page 1 and tagged 65, so its reply is merged at
     * the top and page is not changed.
     */
    private void NetRequestRefreshGetCompanyJobs() {
        VolleyNetRequest netRequest = new VolleyNetRequest();
        RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
        try {
            String url = "http://api.example/app.php/app_job/getjobs?";

            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("companyid", companyId);
            builder.appendQueryParameter("page", "1");
            netRequest.makeHttpRequest(builder.toString(), 65, mHandler, TAG, mVolleyQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Click handler given to the adapter for controls inside a row; the clicked view's tag must
     * hold the row's ModelGetJob, and it opens the same detail screen as a row tap.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        // 处理内嵌控件的点击事件
        @Override
        public void onClick(View v) {
            ModelGetJob  model = (ModelGetJob) v.getTag();
            String companyName = "";
            if (model.getCompanyName().length() > 6)
                companyName = model.getCompanyName().substring(0, 6);
            else
                companyName = model.getCompanyName();

            Intent intent = new Intent();
            intent.setClass(HundredCompaniesPositionDetailsActivity.this,JobDetailsInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("modelGetJob", model);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };
    @Override
    public void onRefresh() {
        NetRequestRefreshGetCompanyJobs();
        onLoad();
    }

    /**
     * Pull-up load asks for the current page, which the handler advances once its reply has jobs.
     */
    @Override
    public void onLoadMore() {
        NetRequestGetCompanyJobs(page);
        onLoad();
    }

    /**
     * Called right after a request is queued, so the refresh and load-more indicators stop before
     * the reply arrives and the footer goes back to the view-more hint until the handler changes
     * it.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
        xListView.setFooterHintText("查看更多");
    }
}
