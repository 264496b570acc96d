/*
 * Shows job search results for a keyword passed in the intent extra "title" and lets the user
 * narrow them by area (two levels), position, pay and accommodation. Each filter choice is stored
 * in one of four search_* fields and shown as a removable tag in the tag bar llayoutData. Each
 * choice also calls NetRequestGetSearchData, which builds the query from the keyword plus
 * whichever fields are non-empty. Results come back through mHandler: code 72 replaces the result
 * list and code 77 opens JobDetailsInfoActivity for a tapped job. Filter option lists are parsed
 * once in onCreate, and flagPid records which of the position, pay or accommodation menus
 * currently fills the shared list lvCommon, while taps switch visibility between the result list
 * and the filter lists.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.adapter.AdapterHundredCompanies;
import com.nortevex.joinus.adapter.AdapterSearchDetailsCommon;
import com.nortevex.joinus.adapter.AdapterSearchDetailsCommonTwo;
import com.nortevex.joinus.fragment.MainGetaJobFragment;
import com.nortevex.joinus.model.ModelArea;
import com.nortevex.joinus.model.ModelAreaManagment;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.model.ModelHundredCompanies;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.JsonParseUtil;
import com.nortevex.joinus.widget.XListView;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 页面-搜索详情
 */
@SuppressLint("HandlerLeak")
public class SearchDetailsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Passed as the tag argument of both makeHttpRequest calls in this class, together with the
     * application's shared request queue.
     */
    private String TAG = "SearchDetailsActivity";
    private ImageView ivBack, ivArea, ivJob, ivPay, ivAccommodation,ivSearchBack;
    private TextView tvTitle, tvArea, tvJob, tvPay, tvAccommodation;
    private View viewAreaBottom, viewJobBottom, viewPayBottom, viewAccommodationBottom;
    /**
     * Each filter tab is built from a layout, a label and a triangle icon, and every one of them
     * is routed to the same onClick case. The *Data layouts are the removable tags that appear
     * once a filter is chosen.
     */
    private RelativeLayout rlayoutSearch,rlayoutArea, rlayoutJob, rlayoutPay, rlayoutAccommodation,rlayoutAreaData, rlayoutJobData, rlayoutPayData, rlayoutAccommodationData;
    /**
     * llayoutData is the bar of chosen-filter tags, hidden when isTagBarEmpty reports no tag text.
     * llayoutArea is shown and hidden together with the first-level area list.
     */
    private LinearLayout llayoutData,llayoutArea;
    private TextView tvAreaData, tvJobData, tvPayData, tvAccommodationData;
    /**
     * Tapping any of these icons, or its tag text or layout, clears that one filter and repeats
     * the search without it.
     */
    private ImageView ivAreaDataDelect, ivJobDataDelect, ivPayDataDelect, ivAccommodationDataDelect;
    private ListView lvAreaOne, lvAreaTwo, lvCommon;
    private XListView xListView;
    /**
     * Holds "002", "003" or "004" for the position, pay or accommodation menu last loaded into
     * lvCommon, and is empty until one is opened. The item handlers read it to decide which search
     * field a tapped row sets.
     */
    private String flagPid = "";

    /**
     * Current result rows. The same object is held as adapter.mList, so when the handler swaps in
     * a new list it must repoint both references.
     */
    private LinkedList<ModelHundredCompanies> mList;
    /**
     * Entry of the parsed district map for MainGetaJobFragment.cityId. It is null when the city
     * has no entry or parsing failed, and onClick then keeps the area menu closed.
     */
    private LinkedList<ModelArea> mDistrictList;    //区域列表数据
    /**
     * Keyed by first-level area id. A first-level tap looks up its id here to fill the
     * second-level list.
     */
    private HashMap<String, LinkedList<ModelArea>> mDetailsMap;   //二级区域列表数据
    private LinkedList<ModelCommonIdAndTitle> mPositionList;    //职位列表数据
    private LinkedList<ModelCommonIdAndTitle> mPayList;    //薪资列表数据
    private LinkedList<ModelCommonIdAndTitle> mAccommodationList;    //食宿列表数据
    private AdapterHundredCompanies adapter;
    private AdapterSearchDetailsCommon adapterLvAreaOne, adapterLvAreaTwo;
    private AdapterSearchDetailsCommonTwo adapterLvCommon;
    /**
     * An empty string means the filter is off. NetRequestGetSearchData omits any empty value from
     * the query, and clearing a tag sets its field back to "".
     */
    private String search_shisu = "";   //条件1-食宿
    private String search_xinzi_id = "";    //条件2-薪资
    private String search_zhiwei_id = "";   //条件3-职位
    private String search_area_id = ""; //条件4-区域

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData sets text, visibility and adapters
        // on the views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_details);
        initView();
        // initData already fires the first, unfiltered search, before the filter lists below are
        // parsed. The search only reads the title and empty filter strings, so it does not depend
        // on them.
        initData();
        //初始化筛选数据
        try {
            // All three parsers read the same common data string. The area model supplies both the
            // first-level map, keyed by city, and the second-level map, keyed by district.
            ModelAreaManagment model = JsonParseUtil.areaJsonParse(MyApplication.instance.getCommonData());
            HashMap<String, LinkedList<ModelArea>> map = model.getDistrictMap();
            mDistrictList = map.get(MainGetaJobFragment.cityId);
            mDetailsMap = model.getDetailsMap();
            mPositionList = JsonParseUtil.positionTypeJsonParse(MyApplication.instance.getCommonData());
            mPayList = JsonParseUtil.payJsonParse(MyApplication.instance.getCommonData());
            // The accommodation options are built locally rather than parsed. Their ids "1", "2"
            // and "3" are what a tap stores in search_shisu and sends as the shisu parameter.
            mAccommodationList = new LinkedList<>();
            ModelCommonIdAndTitle modelAccomodation = new ModelCommonIdAndTitle("1", "包吃");
            mAccommodationList.addLast(modelAccomodation);
            ModelCommonIdAndTitle modelAccomodation1 = new ModelCommonIdAndTitle("2", "包住");
            mAccommodationList.addLast(modelAccomodation1);
            ModelCommonIdAndTitle modelAccomodation2 = new ModelCommonIdAndTitle("3", "包吃包住");
            mAccommodationList.addLast(modelAccomodation2);
        } catch (Exception e) {
            // If any step throws, the lists assigned after it stay null. onClick treats null
            // position, pay and accommodation lists as empty and leaves that menu closed, and a
            // null district list closes the area panel again.
            e.printStackTrace();
        }
    }

    /**
     * 初始化消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cases match the codes passed to makeHttpRequest: 72 by NetRequestGetSearchData
            // and 77 by NetRequestPositionData. Any other code is ignored.
            switch (msg.what) {
                case 72: {  //获取搜索详情界面搜索结果列表信息
                    // Each search response replaces the whole list instead of appending to it, so
                    // a filtered search fully swaps the shown results.
                    mList = (LinkedList<ModelHundredCompanies>) msg.obj;
                    // The adapter holds its own reference, so without this assignment it would
                    // keep drawing the previous list after mList is replaced.
                    adapter.mList = mList;
                    adapter.notifyDataSetChanged();
                }
                break;
                case 77: {  //获取职位信息
                    ModelGetJob modelGetJob = (ModelGetJob) msg.obj;
                    // The parsed job is passed as a Serializable extra under "modelGetJob" for the
                    // detail screen to read.
                    Intent intent = new Intent();
                    intent.setClass(SearchDetailsActivity.this, JobDetailsInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelGetJob", modelGetJob);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;

            }
        }
    };

    /**
     * 初始化UI
     */
    private void initView() {
        //获取控件
        tvTitle = (TextView) findViewById(R.id.tv_search_details_title);
        xListView = (XListView) findViewById(R.id.xlv_search_details);
        lvAreaOne = (ListView) findViewById(R.id.lv_search_details_area_one);
        lvAreaTwo = (ListView) findViewById(R.id.lv_search_details_area_two);
        lvCommon = (ListView) findViewById(R.id.lv_search_details_common);
        lvAreaOne = (ListView) findViewById(R.id.lv_search_details_area_one);
        lvAreaTwo = (ListView) findViewById(R.id.lv_search_details_area_two);
        lvCommon = (ListView) findViewById(R.id.lv_search_details_common);
        rlayoutArea = (RelativeLayout) findViewById(R.id.rlayout_search_details_area);
        rlayoutJob = (RelativeLayout) findViewById(R.id.rlayout_search_details_job);
        rlayoutPay = (RelativeLayout) findViewById(R.id.rlayout_search_details_pay);
        rlayoutAccommodation = (RelativeLayout) findViewById(R.id.rlayout_search_details_accommodation);
        rlayoutSearch= (RelativeLayout) findViewById(R.id.rlayout_search_submit);
        rlayoutAreaData = (RelativeLayout) findViewById(R.id.rlayout_search_details_area_data);
        rlayoutJobData = (RelativeLayout) findViewById(R.id.rlayout_search_details_job_data);
        rlayoutPayData = (RelativeLayout) findViewById(R.id.rlayout_search_details_pay_data);
        rlayoutAccommodationData = (RelativeLayout) findViewById(R.id.rlayout_search_details_accommodation_data);
        llayoutData = (LinearLayout) findViewById(R.id.llayout_search_details_data);
        llayoutArea = (LinearLayout) findViewById(R.id.llayout_search_details_area);
        tvArea = (TextView) findViewById(R.id.tv_search_details_area);
        tvJob = (TextView) findViewById(R.id.tv_search_details_job);
        tvPay = (TextView) findViewById(R.id.tv_search_details_pay);
        tvAccommodation = (TextView) findViewById(R.id.tv_search_details_accommodation);
        ivBack = (ImageView) findViewById(R.id.iv_common_back);
        ivSearchBack=(ImageView) findViewById(R.id.iv_search_submit);
        ivArea = (ImageView) findViewById(R.id.iv_search_details_area);
        ivJob = (ImageView) findViewById(R.id.iv_search_details_job);
        ivPay = (ImageView) findViewById(R.id.iv_search_details_pay);
        ivAccommodation = (ImageView) findViewById(R.id.iv_search_details_accommodation);
        tvAreaData = (TextView) findViewById(R.id.tv_search_details_area_data);
        tvJobData = (TextView) findViewById(R.id.tv_search_details_job_data);
        tvPayData = (TextView) findViewById(R.id.tv_search_details_pay_data);
        tvAccommodationData = (TextView) findViewById(R.id.tv_search_details_accommodation_data);
        ivAreaDataDelect = (ImageView) findViewById(R.id.iv_search_details_area_data);
        ivJobDataDelect = (ImageView) findViewById(R.id.iv_search_details_job_data);
        ivPayDataDelect = (ImageView) findViewById(R.id.iv_search_details_pay_data);
        ivAccommodationDataDelect = (ImageView) findViewById(R.id.iv_search_details_accommodation_data);
        viewAreaBottom = findViewById(R.id.view_search_details_area_bottom);
        viewJobBottom = findViewById(R.id.view_search_details_job_bottom);
        viewPayBottom = findViewById(R.id.view_search_details_pay_bottom);
        viewAccommodationBottom = findViewById(R.id.view_search_details_accommodation_bottom);

        //设置点击事件
        rlayoutArea.setOnClickListener(this);
        // Every view below, including the tab layouts, labels, icons, tags and tag-delete icons,
        // goes to the single onClick(View) switch, where a tab's layout, label and icon share one
        // case.
        rlayoutJob.setOnClickListener(this);
        rlayoutPay.setOnClickListener(this);
        rlayoutSearch.setOnClickListener(this);
        rlayoutAccommodation.setOnClickListener(this);
        rlayoutAreaData.setOnClickListener(this);
        rlayoutJobData.setOnClickListener(this);
        rlayoutPayData.setOnClickListener(this);
        rlayoutAccommodationData.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        tvJob.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvAccommodation.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivArea.setOnClickListener(this);
        ivJob.setOnClickListener(this);
        ivPay.setOnClickListener(this);
        ivSearchBack.setOnClickListener(this);
        ivAccommodation.setOnClickListener(this);
        tvAreaData.setOnClickListener(this);
        tvJobData.setOnClickListener(this);
        tvPayData.setOnClickListener(this);
        tvAccommodationData.setOnClickListener(this);
        ivAreaDataDelect.setOnClickListener(this);
        ivJobDataDelect.setOnClickListener(this);
        ivPayDataDelect.setOnClickListener(this);
        ivAccommodationDataDelect.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        // Pulling to load more is enabled, but onLoadMore only ends the loading state and shows
        // the no-more-data footer. It never requests another page.
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);   //设置下拉刷新列表加载
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //初始化标题
        String title = getIntent().getStringExtra("title");
        // The title extra doubles as the search keyword. Every later search reads it back from
        // tvTitle, so changing this text changes the key sent.
        tvTitle.setText(title);

        //联网请求搜索详情界面搜索结果列表信息
        NetRequestGetSearchData(title, "", "", "", "");

        //初始化筛选图标
        ivArea.setImageResource(R.drawable.iv_triangle_black);
        // At start no tab is highlighted: all triangles are black and all four underlines are
        // hidden. onClick later highlights exactly one tab when its menu opens.
        ivPay.setImageResource(R.drawable.iv_triangle_black);
        ivJob.setImageResource(R.drawable.iv_triangle_black);
        ivAccommodation.setImageResource(R.drawable.iv_triangle_black);

        //初始化底部分隔线
        viewAreaBottom.setVisibility(View.INVISIBLE);
        viewJobBottom.setVisibility(View.INVISIBLE);
        viewPayBottom.setVisibility(View.INVISIBLE);
        viewAccommodationBottom.setVisibility(View.INVISIBLE);

        //初始化列表
        llayoutData.setVisibility(View.GONE);
        // Only the result list starts visible. The tag bar and all three filter lists stay gone
        // until a tab is tapped.
        llayoutArea.setVisibility(View.GONE);
        lvAreaOne.setVisibility(View.GONE);
        lvAreaTwo.setVisibility(View.GONE);
        lvCommon.setVisibility(View.GONE);
        xListView.setVisibility(View.VISIBLE);

        //初始化县区适配器
        LinkedList<ModelArea> list = new LinkedList<>();
        // Each filter adapter starts with an empty list that is later refilled in place through
        // adapter.mList with clear and addAll. The list objects themselves are never replaced.
        adapterLvAreaOne = new AdapterSearchDetailsCommon(list, this, onClickAreaOne, "");
        lvAreaOne.setAdapter(adapterLvAreaOne);
        LinkedList<ModelArea> list1 = new LinkedList<>();
        adapterLvAreaTwo = new AdapterSearchDetailsCommon(list1, this, onClickAreaTwo, "two");
        lvAreaTwo.setAdapter(adapterLvAreaTwo);
        //初始化通用列表适配器
        LinkedList<ModelCommonIdAndTitle> commonList = new LinkedList<>();
        adapterLvCommon = new AdapterSearchDetailsCommonTwo(commonList, SearchDetailsActivity.this, onClickCommon, "");
        lvCommon.setAdapter(adapterLvCommon);

        //初始化百强列表适配器
        mList = new LinkedList<>();
        // onClick here handles taps on job rows. The same mList object is replaced later by the
        // handler's code 72.
        adapter = new AdapterHundredCompanies(mList, onClick, this);
        xListView.setAdapter(adapter);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 of the list is not a data row, so row i maps to adapter.mList index i
                // - 1. For example, tapping position 3 requests the job stored at index 2.
                if (i != 0) {
                    String jobid = adapter.mList.get(i - 1).getId();
                    NetRequestPositionData(jobid);
                }
            }
        });
        xListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // With fewer than six results the footer shows the no-more-data text as soon as
                // the list is touched. Returning false lets the list still handle the touch and
                // scroll.
                if (adapter.mList.size() < 6) {
                    xListView.setFooterHintText("没有更多数据");//修改上拉加载的Text
                }
                return false;
            }
        });

        lvAreaOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // An entry titled "取消" acts as a close button. It hides every filter list and
                // shows results again without changing any filter.
                if (adapterLvAreaOne.mList.get(i).getText().equals("取消")) {
                    llayoutArea.setVisibility(View.GONE);
                    lvAreaOne.setVisibility(View.GONE);
                    lvAreaTwo.setVisibility(View.GONE);
                    lvCommon.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                } else {
                    // The area id is recorded at once, but the search only runs here for a "全…"
                    // entry. Otherwise the user must still pick a second-level area.
                    search_area_id = adapterLvAreaOne.mList.get(i).getId();
                    adapterLvAreaOne.currentId = adapterLvAreaOne.mList.get(i).getId();
                    adapterLvAreaOne.notifyDataSetChanged();
                    // Precondition: mDetailsMap must hold a list for every first-level id. A
                    // missing key yields null, and addAll would then throw.
                    LinkedList<ModelArea> mAreaTwoList = mDetailsMap.get(adapterLvAreaOne.mList.get(i).getId());
                    adapterLvAreaTwo.mList.clear();
                    adapterLvAreaTwo.mList.addAll(mAreaTwoList);
                    adapterLvAreaTwo.notifyDataSetChanged();
                    lvAreaTwo.setVisibility(View.VISIBLE);
                    lvCommon.setVisibility(View.GONE);
                    xListView.setVisibility(View.GONE);

                    // The check reads the first character, so every first-level entry must have
                    // non-empty text. A matching entry filters at the first level, closes the
                    // panels and searches.
                    if (adapterLvAreaOne.mList.get(i).getText().substring(0, 1).equals("全")) { //筛选-以“全”开头的区域直接按第一级筛选
                        llayoutData.setVisibility(View.VISIBLE);
                        tvAreaData.setText(adapterLvAreaOne.mList.get(i).getText());
                        tvAreaData.setVisibility(View.VISIBLE);
                        ivAreaDataDelect.setVisibility(View.VISIBLE);
                        llayoutArea.setVisibility(View.GONE);
                        lvAreaOne.setVisibility(View.GONE);
                        lvAreaTwo.setVisibility(View.GONE);
                        lvCommon.setVisibility(View.GONE);
                        xListView.setVisibility(View.VISIBLE);

                        //联网请求搜索详情界面搜索结果列表信息
                        NetRequestGetSearchData(tvTitle.getText().toString(), search_shisu, search_xinzi_id, search_zhiwei_id, search_area_id);
                    }
                }
            }
        });

        lvAreaTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A second-level pick always completes the area filter. It overwrites
                // search_area_id with the finer id, shows the tag, closes the panels and searches.
                search_area_id = adapterLvAreaTwo.mList.get(i).getId();
                llayoutData.setVisibility(View.VISIBLE);
                tvAreaData.setText(adapterLvAreaTwo.mList.get(i).getText());
                tvAreaData.setVisibility(View.VISIBLE);
                ivAreaDataDelect.setVisibility(View.VISIBLE);
                llayoutArea.setVisibility(View.GONE);
                lvAreaOne.setVisibility(View.GONE);
                lvAreaTwo.setVisibility(View.GONE);
                lvCommon.setVisibility(View.GONE);
                xListView.setVisibility(View.VISIBLE);
                //联网请求搜索详情界面搜索结果列表信息
                NetRequestGetSearchData(tvTitle.getText().toString(), search_shisu, search_xinzi_id, search_zhiwei_id, search_area_id);
            }
        });

        lvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // flagPid was set by onClick when the menu was opened. It is what tells one shared
                // list apart when it holds position, pay or accommodation rows.
                String pid = flagPid;
                // This cancel path hides the lists but leaves llayoutArea and the tag bar as they
                // are.
                if (adapterLvCommon.mList.get(i).getText().equals("取消")) {
                    lvAreaOne.setVisibility(View.GONE);
                    lvAreaTwo.setVisibility(View.GONE);
                    lvCommon.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                } else {
                    // Only the field matching the open menu changes. The other three filters keep
                    // their values and are all sent again in the search below.
                    if (pid.equals("002")) {  //筛选-职位
                        llayoutData.setVisibility(View.VISIBLE);
                        ivJobDataDelect.setVisibility(View.VISIBLE);
                        tvJobData.setVisibility(View.VISIBLE);
                        tvJobData.setText(adapterLvCommon.mList.get(i).getText());
                        search_zhiwei_id = adapterLvCommon.mList.get(i).getId();
                    } else if (pid.equals("003")) {   //筛选-工资
                        llayoutData.setVisibility(View.VISIBLE);
                        ivPayDataDelect.setVisibility(View.VISIBLE);
                        tvPayData.setVisibility(View.VISIBLE);
                        tvPayData.setText(adapterLvCommon.mList.get(i).getText());
                        search_xinzi_id = adapterLvCommon.mList.get(i).getId();
                    } else if (pid.equals("004")) {   //筛选-食宿
                        llayoutData.setVisibility(View.VISIBLE);
                        ivAccommodationDataDelect.setVisibility(View.VISIBLE);
                        tvAccommodationData.setVisibility(View.VISIBLE);
                        tvAccommodationData.setText(adapterLvCommon.mList.get(i).getText());
                        search_shisu = adapterLvCommon.mList.get(i).getId();
                    }
                    lvAreaOne.setVisibility(View.GONE);
                    lvAreaTwo.setVisibility(View.GONE);
                    lvCommon.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                    //联网请求搜索详情界面搜索结果列表信息
                    NetRequestGetSearchData(tvTitle.getText().toString(), search_shisu, search_xinzi_id, search_zhiwei_id, search_area_id);
                }
            }
        });
    }

    /**
     * 县区筛选
     */
    private View.OnClickListener onClickAreaOne = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Mirrors the first-level item listener in initData, but it reads the tapped ModelArea
            // from the row view's tag. It receives clicks on views the adapter wires to it, and
            // the same mDetailsMap and first-character rules apply.
            ModelArea model = (ModelArea) view.getTag();
            if (model.getText().equals("取消")) {
                llayoutArea.setVisibility(View.GONE);
                lvAreaOne.setVisibility(View.GONE);
                lvAreaTwo.setVisibility(View.GONE);
                lvCommon.setVisibility(View.GONE);
                xListView.setVisibility(View.VISIBLE);
            } else {
                search_area_id = model.getId();
                adapterLvAreaOne.currentId = model.getId();
                adapterLvAreaOne.notifyDataSetChanged();
                // Returns null for a first-level id that has no second-level entry, which addAll
                // does not accept.
                LinkedList<ModelArea> mAreaTwoList = mDetailsMap.get(model.getId());
                adapterLvAreaTwo.mList.clear();
                adapterLvAreaTwo.mList.addAll(mAreaTwoList);
                adapterLvAreaTwo.notifyDataSetChanged();
                lvAreaTwo.setVisibility(View.VISIBLE);
                lvCommon.setVisibility(View.GONE);
                xListView.setVisibility(View.GONE);

                // For example, an entry whose text starts with "全" sets the tag, closes the panels
                // and searches with that first-level id. Any other entry leaves the second-level
                // list open.
                if (model.getText().substring(0, 1).equals("全")) {
                    llayoutData.setVisibility(View.VISIBLE);
                    tvAreaData.setText(model.getText());
                    tvAreaData.setVisibility(View.VISIBLE);
                    ivAreaDataDelect.setVisibility(View.VISIBLE);
                    llayoutArea.setVisibility(View.GONE);
                    lvAreaOne.setVisibility(View.GONE);
                    lvAreaTwo.setVisibility(View.GONE);
                    lvCommon.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);

                    //联网请求搜索详情界面搜索结果列表信息
                    NetRequestGetSearchData(tvTitle.getText().toString(), search_shisu, search_xinzi_id, search_zhiwei_id, search_area_id);
                }
            }
        }
    };

    /**
     * 县区筛选（二级菜单）
     */
    private View.OnClickListener onClickAreaTwo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Mirrors the second-level item listener: it stores the finer area id, shows the area
            // tag and searches.
            ModelArea model = (ModelArea) view.getTag();
            search_area_id = model.getId();
            llayoutData.setVisibility(View.VISIBLE);
            tvAreaData.setText(model.getText());
            tvAreaData.setVisibility(View.VISIBLE);
            ivAreaDataDelect.setVisibility(View.VISIBLE);
            llayoutArea.setVisibility(View.GONE);
            lvAreaOne.setVisibility(View.GONE);
            lvAreaTwo.setVisibility(View.GONE);
            lvCommon.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);

            //联网请求搜索详情界面搜索结果列表信息
            NetRequestGetSearchData(tvTitle.getText().toString(), search_shisu, search_xinzi_id, search_zhiwei_id, search_area_id);
        }
    };

    /**
     * 通用筛选菜单
     */
    private View.OnClickListener onClickCommon = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ModelCommonIdAndTitle model = (ModelCommonIdAndTitle) view.getTag();
            // Like the lvCommon item listener, this relies on flagPid to decide which of the three
            // search fields the tapped row sets.
            String pid = flagPid;
            if (model.getText().equals("取消")) {
                lvAreaOne.setVisibility(View.GONE);
                lvAreaTwo.setVisibility(View.GONE);
                lvCommon.setVisibility(View.GONE);
                xListView.setVisibility(View.VISIBLE);
            } else {
                if (pid.equals("002")) {  //筛选-职位
                    llayoutData.setVisibility(View.VISIBLE);
                    ivJobDataDelect.setVisibility(View.VISIBLE);
                    tvJobData.setVisibility(View.VISIBLE);
                    tvJobData.setText(model.getText());
                    search_zhiwei_id = model.getId();
                } else if (pid.equals("003")) {   //筛选-工资
                    llayoutData.setVisibility(View.VISIBLE);
                    ivPayDataDelect.setVisibility(View.VISIBLE);
                    tvPayData.setVisibility(View.VISIBLE);
                    tvPayData.setText(model.getText());
                    search_xinzi_id = model.getId();
                } else if (pid.equals("004")) {   //筛选-食宿
                    llayoutData.setVisibility(View.VISIBLE);
                    ivAccommodationDataDelect.setVisibility(View.VISIBLE);
                    tvAccommodationData.setVisibility(View.VISIBLE);
                    tvAccommodationData.setText(model.getText());
                    search_shisu = model.getId();
                }
                lvAreaOne.setVisibility(View.GONE);
                lvAreaTwo.setVisibility(View.GONE);
                lvCommon.setVisibility(View.GONE);
                xListView.setVisibility(View.VISIBLE);
                //联网请求搜索详情界面搜索结果列表信息
                NetRequestGetSearchData(tvTitle.getText().toString(), search_shisu, search_xinzi_id, search_zhiwei_id, search_area_id);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Each filter tab toggles: tapping an open menu's tab closes it, and tapping a closed one
        // highlights that tab, fills its list and shows it in place of the results.
        switch (view.getId()) { //返回
            case R.id.iv_common_back:
            // The submit layout and its icon end the screen just like the back icon. No search is
            // run from here.
            case R.id.rlayout_search_submit:
            case R.id.iv_search_submit:
                finish();
                break;

            case R.id.rlayout_search_details_area: //区域
            case R.id.tv_search_details_area:
            case R.id.iv_search_details_area:
                // The area menu counts as open when lvAreaOne is visible. Closing it hides both
                // area levels and drops the tag bar if no tag has text.
                if (lvAreaOne.getVisibility() == View.VISIBLE) {
                    llayoutArea.setVisibility(View.GONE);
                    lvAreaOne.setVisibility(View.GONE);
                    lvAreaTwo.setVisibility(View.GONE);
                    lvCommon.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                    if (isTagBarEmpty()) {
                        llayoutData.setVisibility(View.GONE);
                    }
                } else {
                    // The opened tab gets the orange text, triangle and underline, and the other
                    // three tabs are reset, so only one tab is marked at a time.
                    tvArea.setTextColor(Color.parseColor("#EA6000"));
                    tvJob.setTextColor(Color.parseColor("#323232"));
                    tvPay.setTextColor(Color.parseColor("#323232"));
                    tvAccommodation.setTextColor(Color.parseColor("#323232"));
                    ivArea.setImageResource(R.drawable.iv_triangle_orange);
                    ivJob.setImageResource(R.drawable.iv_triangle_black);
                    ivPay.setImageResource(R.drawable.iv_triangle_black);
                    ivAccommodation.setImageResource(R.drawable.iv_triangle_black);
                    viewAreaBottom.setVisibility(View.VISIBLE);
                    viewJobBottom.setVisibility(View.INVISIBLE);
                    viewPayBottom.setVisibility(View.INVISIBLE);
                    viewAccommodationBottom.setVisibility(View.INVISIBLE);
                    llayoutArea.setVisibility(View.VISIBLE);
                    lvAreaOne.setVisibility(View.VISIBLE);
                    xListView.setVisibility(View.GONE);
                    lvAreaTwo.setVisibility(View.GONE);
                    lvCommon.setVisibility(View.GONE);

                    // The district list is copied into the adapter's own list each time the menu
                    // opens, so the shared mDistrictList is never modified by the adapter.
                    if (mDistrictList != null) {
                        adapterLvAreaOne.mList.clear();
                        adapterLvAreaOne.mList.addAll(mDistrictList);
                        adapterLvAreaOne.notifyDataSetChanged();
                    } else {
                        llayoutArea.setVisibility(View.GONE);
                        lvAreaOne.setVisibility(View.GONE);
                        xListView.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.rlayout_search_details_job: //职位
            case R.id.tv_search_details_job:
            case R.id.iv_search_details_job:
                // Closing requires both conditions. If lvCommon shows the pay or accommodation
                // rows, a position tap instead reloads the list with positions and marks it with
                // "002".
                if (flagPid.equals("002") && lvCommon.getVisibility() == View.VISIBLE) {
                    llayoutArea.setVisibility(View.GONE);
                    lvAreaOne.setVisibility(View.GONE);
                    lvAreaTwo.setVisibility(View.GONE);
                    lvCommon.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                    if (isTagBarEmpty()) {
                        llayoutData.setVisibility(View.GONE);
                    }
                } else {
                    // Set before filling lvCommon so that a row tap afterwards updates
                    // search_zhiwei_id.
                    flagPid = "002";
                    tvArea.setTextColor(Color.parseColor("#323232"));
                    tvJob.setTextColor(Color.parseColor("#EA6000"));
                    tvPay.setTextColor(Color.parseColor("#323232"));
                    tvAccommodation.setTextColor(Color.parseColor("#323232"));
                    ivArea.setImageResource(R.drawable.iv_triangle_black);
                    ivJob.setImageResource(R.drawable.iv_triangle_orange);
                    ivPay.setImageResource(R.drawable.iv_triangle_black);
                    ivAccommodation.setImageResource(R.drawable.iv_triangle_black);
                    viewAreaBottom.setVisibility(View.INVISIBLE);
                    viewJobBottom.setVisibility(View.VISIBLE);
                    viewPayBottom.setVisibility(View.INVISIBLE);
                    viewAccommodationBottom.setVisibility(View.INVISIBLE);
                    // A null list after a parse failure becomes empty. The size check below then
                    // keeps lvCommon hidden and the results shown, leaving the flag set but no
                    // menu visible.
                    if (mPositionList == null) {
                        mPositionList = new LinkedList<>();
                    }
                    if (mPositionList.size() > 0) {
                        adapterLvCommon.mList.clear();
                        adapterLvCommon.mList.addAll(mPositionList);
                        adapterLvCommon.notifyDataSetChanged();
                        llayoutArea.setVisibility(View.GONE);
                        xListView.setVisibility(View.GONE);
                        lvCommon.setVisibility(View.VISIBLE);
                    } else {
                        lvCommon.setVisibility(View.GONE);
                        xListView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rlayout_search_details_pay: //薪资
            case R.id.tv_search_details_pay:
            case R.id.iv_search_details_pay:
                // Same toggle rule as the position tab, keyed on "003". It opens the pay rows when
                // lvCommon shows another menu's rows or is hidden.
                if (flagPid.equals("003") && lvCommon.getVisibility() == View.VISIBLE) {
                    llayoutArea.setVisibility(View.GONE);
                    lvAreaOne.setVisibility(View.GONE);
                    lvAreaTwo.setVisibility(View.GONE);
                    lvCommon.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                    if (isTagBarEmpty()) {
                        llayoutData.setVisibility(View.GONE);
                    }
                } else {
                    // Marks lvCommon as the pay menu, so a row tap afterwards sets
                    // search_xinzi_id.
                    flagPid = "003";
                    tvArea.setTextColor(Color.parseColor("#323232"));
                    tvJob.setTextColor(Color.parseColor("#323232"));
                    tvPay.setTextColor(Color.parseColor("#EA6000"));
                    tvAccommodation.setTextColor(Color.parseColor("#323232"));
                    ivArea.setImageResource(R.drawable.iv_triangle_black);
                    ivJob.setImageResource(R.drawable.iv_triangle_black);
                    ivPay.setImageResource(R.drawable.iv_triangle_orange);
                    ivAccommodation.setImageResource(R.drawable.iv_triangle_black);
                    viewAreaBottom.setVisibility(View.INVISIBLE);
                    viewJobBottom.setVisibility(View.INVISIBLE);
                    viewPayBottom.setVisibility(View.VISIBLE);
                    viewAccommodationBottom.setVisibility(View.INVISIBLE);
                    if (mPayList == null) {
                        mPayList = new LinkedList<>();
                    }
                    if (mPayList.size() > 0) {
                        adapterLvCommon.mList.clear();
                        adapterLvCommon.mList.addAll(mPayList);
                        adapterLvCommon.notifyDataSetChanged();
                        llayoutArea.setVisibility(View.GONE);
                        xListView.setVisibility(View.GONE);
                        lvCommon.setVisibility(View.VISIBLE);
                    } else {
                        lvCommon.setVisibility(View.GONE);
                        xListView.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.rlayout_search_details_accommodation: //食宿
            case R.id.tv_search_details_accommodation:
            case R.id.iv_search_details_accommodation:
                // Same toggle rule keyed on "004". This close branch first shows the tag bar, then
                // hides it again only when every tag text is empty.
                if (flagPid.equals("004") && lvCommon.getVisibility() == View.VISIBLE) {
                    llayoutData.setVisibility(View.VISIBLE);
                    llayoutArea.setVisibility(View.GONE);
                    lvAreaOne.setVisibility(View.GONE);
                    lvAreaTwo.setVisibility(View.GONE);
                    lvCommon.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                    if (isTagBarEmpty()) {
                        llayoutData.setVisibility(View.GONE);
                    }
                } else {
                    // Marks lvCommon as the accommodation menu, so a row tap sets search_shisu to
                    // one of the local ids 1 to 3.
                    flagPid = "004";
                    tvArea.setTextColor(Color.parseColor("#323232"));
                    tvJob.setTextColor(Color.parseColor("#323232"));
                    tvPay.setTextColor(Color.parseColor("#323232"));
                    tvAccommodation.setTextColor(Color.parseColor("#EA6000"));
                    ivArea.setImageResource(R.drawable.iv_triangle_black);
                    ivJob.setImageResource(R.drawable.iv_triangle_black);
                    ivPay.setImageResource(R.drawable.iv_triangle_black);
                    ivAccommodation.setImageResource(R.drawable.iv_triangle_orange);
                    viewAreaBottom.setVisibility(View.INVISIBLE);
                    viewJobBottom.setVisibility(View.INVISIBLE);
                    viewPayBottom.setVisibility(View.INVISIBLE);
                    viewAccommodationBottom.setVisibility(View.VISIBLE);
                    // mAccommodationList is only null when parsing in onCreate failed before the
                    // local list was built, and it then stays closed as an empty menu.
                    if (mAccommodationList == null) {
                        mAccommodationList = new LinkedList<>();
                    }
                    if (mAccommodationList.size() > 0) {
                        adapterLvCommon.mList.clear();
                        adapterLvCommon.mList.addAll(mAccommodationList);
                        adapterLvCommon.notifyDataSetChanged();
                        llayoutArea.setVisibility(View.GONE);
                        xListView.setVisibility(View.GONE);
                        lvCommon.setVisibility(View.VISIBLE);
                    } else {
                        lvCommon.setVisibility(View.GONE);
                        xListView.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.rlayout_search_details_area_data: //区域
            case R.id.tv_search_details_area_data:
            case R.id.iv_search_details_area_data:
                search_area_id = "";
                // The text is emptied as well as hidden, because isTagBarEmpty reads only text
                // length to decide whether the tag bar goes away.
                tvAreaData.setText("");
                tvAreaData.setVisibility(View.INVISIBLE);
                ivAreaDataDelect.setVisibility(View.INVISIBLE);
                if (isTagBarEmpty()) {
                    llayoutData.setVisibility(View.GONE);
                }
                //联网请求搜索详情界面搜索结果列表信息
                NetRequestGetSearchData(tvTitle.getText().toString(), search_shisu, search_xinzi_id, search_zhiwei_id, search_area_id);
                break;
            case R.id.rlayout_search_details_job_data: //职位
            case R.id.tv_search_details_job_data:
            case R.id.iv_search_details_job_data:
                // Clearing the position tag resets only search_zhiwei_id. The remaining filters
                // are kept and sent again below.
                search_zhiwei_id = "";
                tvJobData.setText("");
                tvJobData.setVisibility(View.INVISIBLE);
                ivJobDataDelect.setVisibility(View.INVISIBLE);
                if (isTagBarEmpty()) {
                    llayoutData.setVisibility(View.GONE);
                }
                //联网请求搜索详情界面搜索结果列表信息
                NetRequestGetSearchData(tvTitle.getText().toString(), search_shisu, search_xinzi_id, search_zhiwei_id, search_area_id);
                break;
            case R.id.rlayout_search_details_pay_data: //薪资
            case R.id.tv_search_details_pay_data:
            case R.id.iv_search_details_pay_data:
                // Clearing the pay tag resets only search_xinzi_id. The tag text is emptied so
                // isTagBarEmpty can see it is gone.
                search_xinzi_id = "";
                tvPayData.setText("");
                tvPayData.setVisibility(View.INVISIBLE);
                ivPayDataDelect.setVisibility(View.INVISIBLE);
                if (isTagBarEmpty()) {
                    llayoutData.setVisibility(View.GONE);
                }
                //联网请求搜索详情界面搜索结果列表信息
                NetRequestGetSearchData(tvTitle.getText().toString(), search_shisu, search_xinzi_id, search_zhiwei_id, search_area_id);
                break;
            case R.id.rlayout_search_details_accommodation_data: //食宿
            case R.id.tv_search_details_accommodation_data:
            case R.id.iv_search_details_accommodation_data:
                // Clearing the accommodation tag resets only search_shisu before the search
                // repeats with the other filters.
                search_shisu = "";
                tvAccommodationData.setText("");
                tvAccommodationData.setVisibility(View.INVISIBLE);
                ivAccommodationDataDelect.setVisibility(View.INVISIBLE);
                if (isTagBarEmpty()) {
                    llayoutData.setVisibility(View.GONE);
                }
                //联网请求搜索详情界面搜索结果列表信息
                NetRequestGetSearchData(tvTitle.getText().toString(), search_shisu, search_xinzi_id, search_zhiwei_id, search_area_id);
                break;
            default:
                break;
        }
    }

    /**
     * 检测已筛选标签栏是否应该隐藏
     */
    private boolean isTagBarEmpty() {
        // Returns true only when all four tag texts are empty, judged by text length alone. For
        // example, area text set and the other three empty gives false, so the bar stays shown.
        boolean flag = true;
        if (tvAreaData.getText().length() != 0) {
            flag = false;
        }
        if (tvJobData.getText().length() != 0) {
            flag = false;
        }
        if (tvPayData.getText().length() != 0) {
            flag = false;
        }
        if (tvAccommodationData.getText().length() != 0) {
            flag = false;
        }
        return flag;
    }

    //联网请求搜索详情界面搜索结果列表信息
    private void NetRequestGetSearchData(String key, String shisu, String xinzi_id, String zhiwei_id, String area_id) {
        VolleyNetRequest netRequest = new VolleyNetRequest();
        // The app's shared request queue.
        RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
        try {
            String url = "http://jobs.example/app.php/app_job/getjobs?";
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // The keyword is always sent, even when empty. The four filters are added only when
            // non-empty, so an unset filter never appears in the query.
            builder.appendQueryParameter("key", key);

            if (shisu.length() > 0) {
                builder.appendQueryParameter("shisu", shisu);
            }

            if (xinzi_id.length() > 0) {
                builder.appendQueryParameter("xinzi_id", xinzi_id);

            }

            if (zhiwei_id.length() > 0) {
                builder.appendQueryParameter("zhiwei_id", zhiwei_id);

            }

            if (area_id.length() > 0) {
                builder.appendQueryParameter("area_id", area_id);
            }

            // For example, with keyword T, pay id 5 and the other filters empty, the query holds
            // only key=T and xinzi_id=5. Uri.Builder encodes both values, and the request carries
            // code 72 for mHandler.
            netRequest.makeHttpRequest(builder.toString(), 72, mHandler, TAG, mVolleyQueue);
        } catch (Exception e) {
            // A failure while building or sending is only printed. No message reaches the handler,
            // so the shown results stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * 职位点击事件
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Used by the result adapter for row taps. The tapped view's tag must hold the row's
            // ModelHundredCompanies, whose id becomes the jobid.
            ModelHundredCompanies model = (ModelHundredCompanies) view.getTag();
            String jobid = model.getId();
            NetRequestPositionData(jobid);
        }
    };

    //联网请求职位数据
    private void NetRequestPositionData(String jobid) {
        VolleyNetRequest netRequest = new VolleyNetRequest();
        RequestQueue mVolleyQueue = MyApplication.mVolleyQueue;
        try {
            String url = "http://jobs.example/app.php/app_job/getjob?";
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // jobid is the single query parameter. The response arrives in mHandler under code 77,
            // which opens the detail screen.
            builder.appendQueryParameter("jobid", jobid);
            netRequest.makeHttpRequest(builder.toString(), 77, mHandler, TAG, mVolleyQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pull to refresh does not search again. It only ends the refresh indicator through onLoad.
     */
    @Override
    public void onRefresh() {
        //刷新数据
        onLoad();
    }

    /**
     * No next page is requested. The footer simply reports that there is no more data.
     */
    @Override
    public void onLoadMore() {
        onLoad();
    }

    private void onLoad() {
        // Both indicators are stopped together, so the same method serves refresh and load-more.
        // The refresh time label is set to the text "刚刚".
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
        xListView.setFooterHintText("没有更多数据");
    }
}
