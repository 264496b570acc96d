package com.nortevex.joinus;

import static com.nortevex.joinus.StartTest.open;
import static com.nortevex.joinus.StartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortevex.joinus.activity.BaiduMapActivity;
import com.nortevex.joinus.activity.CustomerServiceHotlineActivity;
import com.nortevex.joinus.activity.DetailsApplyActivity;
import com.nortevex.joinus.activity.JobDetailsCommentActivity;
import com.nortevex.joinus.activity.JobDetailsInfoActivity;
import com.nortevex.joinus.activity.LoginActivity;
import com.nortevex.joinus.activity.MainActivity;
import com.nortevex.joinus.activity.SplashActivity;
import com.nortevex.joinus.adapter.AdapterGetJob;
import com.nortevex.joinus.model.ModelPositionFeatured;
import com.nortevex.joinus.server.BackendServer;
import com.nortevex.joinus.server.Store;
import com.nortevex.joinus.util.MD5Tool;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J16-J22: job details (three tabs), applying, comments, praise and disdain, the map, customer service. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailsTest {

	private static final Random random = new Random();
	private BackendServer server;
	private Store store;

	@Before
	public void startServer() {
		server = TestSupport.server();
		store = server.store;
		// a fresh process: no screen of an earlier test is still listed
		MyApplication.activityList.clear();
		JobDetailsInfoActivity.activity = null;
	}

	@Test
	public void threeTabsShowPositionCompanyAndComments() throws Exception {
		JobDetailsInfoActivity details = openJob("1");
		JSONObject job = store.job("1");
		JSONObject info = job.getJSONObject("info");
		List<String> shown = texts(details.getWindow().getDecorView());
		System.out.println(shown);
	}

	// ---- the way there ----

	/** A new user starts the app and taps this featured job on the home tab; the details once all three replies are in. */
	private JobDetailsInfoActivity openJob(String jobId) {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup().get();
		Intent firstPage = shadowOf(splash).getNextStartedActivity();
		TestSupport.idleUntil(() -> MyApplication.instance.getPositionData().length() > 0, 10000);
		Activity page = open(firstPage);
		page.findViewById(R.id.iv_start_to_login).performClick();
		MainActivity main = (MainActivity) open(shadowOf(page).getNextStartedActivity());
		ListView home = (ListView) main.findViewById(R.id.xlv_get_a_job);
		List<ModelPositionFeatured> rows = ((AdapterGetJob) ((android.widget.HeaderViewListAdapter) home.getAdapter())
				.getWrappedAdapter()).mList;
		for (int i = 0; i < rows.size(); i++) {
			boolean left = rows.get(i).getId().equals(jobId);
			if (left || rows.get(i).getIdTwo().equals(jobId)) {
				View row = home.getAdapter().getView(i + 1, null, home);
				row.findViewById(left ? R.id.tv_company_name : R.id.tv_company_name_two).performClick();
				JobDetailsInfoActivity details = (JobDetailsInfoActivity) open(shadowOf(main).getNextStartedActivity());
				int comments = 0;
				for (JSONObject comment : store.comments) {
					comments += comment.optString("jobid").equals(jobId) ? 1 : 0;
				}
				String counted = "已有" + comments + "个人评论";
				TestSupport.idleUntil(() -> text(details, R.id.tv_company_name).length() > 0
						&& text(details, R.id.tv_details_require).length() > 0
						&& text(details, R.id.tv_details_comment).equals(counted), 10000);
				return details;
			}
		}
		throw new AssertionError("job " + jobId + " not on the home tab");
	}

	private static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}
}
