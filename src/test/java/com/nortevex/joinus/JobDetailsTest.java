/*
 * Robolectric tests that drive the job details screen the way a new user reaches it, against the
 * in-process backend server and its store. openJob walks splash, first page, main screen and home
 * tab to the chosen job, then waits until the details, requirements and comment count have all
 * loaded. Each test then taps views, hands results of started screens back by hand, and checks
 * screen text against the store's own records. The store's lists are shared with the server, so
 * every read or change here holds the store's lock, and a test that removes data puts it back in a
 * finally block. MyApplication's static screen list and login fields carry over between tests, so
 * setUp clears the screen list and tests that need a user set the login fields first.
 */
package com.nortevex.joinus;

import static com.nortevex.joinus.TestSupport.open;
import static com.nortevex.joinus.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.nortevex.joinus.activity.BaiduMapActivity;
import com.nortevex.joinus.activity.CustomerServiceHotlineActivity;
import com.nortevex.joinus.activity.DetailsApplyActivity;
import com.nortevex.joinus.activity.JobDetailsCommentActivity;
import com.nortevex.joinus.activity.JobDetailsInfoActivity;
import com.nortevex.joinus.activity.LoginActivity;
import com.nortevex.joinus.activity.MainActivity;
import com.nortevex.joinus.activity.SplashActivity;
import com.nortevex.joinus.adapter.AdapterGetJob;
import com.nortevex.joinus.model.ExchangeDataObj;
import com.nortevex.joinus.model.ModelPositionFeatured;
import com.nortevex.joinus.server.BackendServer;
import com.nortevex.joinus.server.Store;
import com.nortevex.joinus.suspension.SuspensicView;
import com.nortevex.joinus.util.MD5Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job details (three tabs), applying, comments, praise and disdain, the map, customer service. */
@RunWith(TestSupport.Runner.class)
public class JobDetailsTest {

	/**
	 * One shared generator for unused phone numbers and unique comment text.
	 */
	private static final Random random = new Random();
	private BackendServer server;
	/**
	 * The same store the server answers from, so changes made here are seen by the app's requests.
	 */
	private Store store;
	/** The main screen the job was opened from. */
	private MainActivity main;

	/**
	 * Runs before each test, so each test starts with the server's store and no leftover screens.
	 */
	@Before
	public void startServer() {
		server = TestSupport.server();
		store = server.store;
		// a fresh process: no screen of an earlier test is still listed
		MyApplication.activityList.clear();
		// The details screen keeps a static reference to itself, and a stale one from an earlier
		// test would point at a finished screen.
		JobDetailsInfoActivity.activity = null;
	}

	@Test
	public void threeTabsShowPositionCompanyAndComments() throws Exception {
		JobDetailsInfoActivity details = openJob("1");
		JSONObject job = store.job("1");
		JSONObject info = job.getJSONObject("info");
		JSONObject company = store.company(job.getString("companyid"));
		// 招聘详情 is the tab shown first
		assertTrue(details.findViewById(R.id.llayout_job_details_position_info).isShown());
		assertFalse(details.findViewById(R.id.llayout_job_details_company_info).isShown());
		// The screen shows the store's title for the job's code, not the raw code, so the expected
		// text is looked up the same way.
		assertEquals(store.title("xinzi", job.getString("xinzi")), text(details, R.id.tv_details_pay));
		assertEquals(store.title("gongzuofangshi", job.getString("fangshi")), text(details, R.id.tv_details_work_type));
		assertEquals(info.getString("base_pay"), text(details, R.id.tv_details_basic_salary));
		assertEquals(info.getString("eat"), text(details, R.id.tv_details_eat));
		assertEquals(info.getString("residence"), text(details, R.id.tv_details_lodging));
		assertEquals(info.getString("require"), text(details, R.id.tv_details_require));
		assertEquals(job.getString("mianshishijian"), text(details, R.id.tv_details_interview_time));
		assertEquals(info.getString("interview_require"), text(details, R.id.tv_details_interview_require));
		assertTrue(details.findViewById(R.id.llayout_performance_and_other).isShown());

		details.findViewById(R.id.btn_company_introduce).performClick();
		assertFalse(details.findViewById(R.id.llayout_job_details_position_info).isShown());
		assertTrue(details.findViewById(R.id.llayout_job_details_company_info).isShown());
		assertEquals(company.getString("jieshao"), text(details, R.id.tv_company_introduced));
		assertEquals(store.title("gongsiguimo", company.getString("guimo")), text(details, R.id.tv_company_size));
		assertEquals(store.title("gs_hangye", company.getString("hangye")), text(details, R.id.tv_company_industry));
		assertEquals(company.getString("address"), text(details, R.id.tv_company_address));
		assertEquals(company.getString("dianhua"), text(details, R.id.tv_company_phone));
		// The three company pictures load asynchronously, so the test waits, up to a limit of
		// 10000, until every one shows a picture.
		int[] images = {R.id.niv_company_environment_img1, R.id.niv_company_environment_img2, R.id.niv_company_environment_img3};
		TestSupport.idleUntil(() -> {
			for (int id : images) {
				if (!TestSupport.showsPicture((ImageView) details.findViewById(id))) {
					return false;
				}
			}
			return true;
		}, 10000);

		details.findViewById(R.id.tv_details_comment).performClick();
		assertFalse(details.findViewById(R.id.llayout_job_details_company_info).isShown());
		assertTrue(details.findViewById(R.id.xlv_details_comment).isShown());
		assertFalse(details.findViewById(R.id.tv_not_comment_hint).isShown());
		ListView list = (ListView) details.findViewById(R.id.xlv_details_comment);
		// Newest first, which is the order the adapter lists them in, so row i is compared with
		// comment i.
		List<JSONObject> comments = comments("1");
		assertEquals(comments.size(), list.getAdapter().getCount());
		for (int i = 0; i < comments.size(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			JSONObject comment = comments.get(i);
			assertEquals(comment.getString("comment"), text(row, R.id.tv_details_comment_info));
			// Only the first ten characters of creatime are shown in a row.
			assertEquals(comment.getString("creatime").substring(0, 10), text(row, R.id.tv_details_comment_time));
			assertEquals(comment.getString("goodnum"), text(row, R.id.tv_details_praise_text));
			assertEquals(comment.getString("badnum"), text(row, R.id.tv_details_disdain_text));
		}
	}

	@Test
	public void temporaryJobShowsHourlyPayAndNoCommentHint() throws Exception {
		// Job 3 is a temporary job, whose salary row is labelled and filled differently from job
		// 1's.
		JobDetailsInfoActivity details = openJob("3");
		JSONObject info = store.job("3").getJSONObject("info");
		assertEquals("工资标准", text(details, R.id.tv_details_basic_salary_hint));
		// The shown pay joins two info fields, so with gongzi "20" and baodi "8" the text is "20
		// 保底工时8".
		assertEquals(info.getString("gongzi") + " 保底工时" + info.getString("baodi"), text(details, R.id.tv_details_basic_salary));
		assertEquals(info.getString("temp_other"), text(details, R.id.tv_details_overtime_pay));
		assertFalse(details.findViewById(R.id.llayout_performance_and_other).isShown());
		details.findViewById(R.id.tv_details_comment).performClick();
		// Job 3 has no comments, so the empty-list hint replaces the list.
		assertTrue(details.findViewById(R.id.tv_not_comment_hint).isShown());
	}

	@Test
	public void openedWithoutAJobShowsTheLoadingHintOnly() {
		// Built with no job in its intent, the screen never gets an answer, so the loading dialog
		// stays up and the name stays empty.
		JobDetailsInfoActivity details = Robolectric.buildActivity(JobDetailsInfoActivity.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(details, R.id.tv_position_name));
	}

	@Test
	public void applyLoggedInThenAgainSaysAlreadyApplied() {
		logIn();
		JobDetailsInfoActivity details = openJob("28");
		// The text view and the layout around it are both apply targets; the second tap proves the
		// server remembers the first apply.
		details.findViewById(R.id.tv_details_bottom_request_job).performClick();
		assertDialog("报名成功！");
		details.findViewById(R.id.rlayout_details_bottom_request_job).performClick();
		assertDialog("您已报过名,请等消息！");
	}

	@Test
	public void guestApplyCreatesAccountOnceAndReportsFailure() throws Exception {
		JobDetailsInfoActivity details = openJob("28");
		// An unused number, so the server takes the path that creates a new account.
		String phone = freshPhone();
		guestApply(details, phone, "440306199001011234");
		assertDialog("恭喜您报名成功!\n系统已为您创建帐号,请注意查收\n短信登录并完善简历");
		Store.Account account = server.account(phone);
		// The new account's password is the MD5 of the phone without its first five digits: for
		// 13912345678 that is md5("345678").
		assertEquals(MD5Tool.md5(phone.substring(5)), account.password);
		assertEquals("440306199001011234", store.resumes.get(account.resumeId).getString("idcard"));
		// The request carrying phone, ID card and password must not travel unencrypted.
		assertFalse(server.sentInClear("/app.php/app_userinfo/workapplication")); // phone, ID card and password over TLS

		// Applying again with a number that now has an account is refused, even without an ID
		// card.
		guestApply(details, phone, "");
		assertDialog("手机号已使用！");

		// the employer takes the job down while it is open: the apply fails
		JSONObject job = store.job("28");
		// The index is kept so the job can go back into the same place for later tests, whose home
		// tab order depends on it.
		int index = store.jobs.indexOf(job);
		synchronized (store) {
			store.jobs.remove(index);
		}
		try {
			String other = freshPhone();
			guestApply(details, other, "");
			assertDialog("报名失败！");
			// A failed apply must not leave a new account behind.
			assertNull(server.account(other));
		} finally {
			synchronized (store) {
				store.jobs.add(index, job);
			}
		}
	}

	@Test
	public void commentAfterLoggingInFromTheJob() throws Exception {
		String phone = freshPhone();
		// The account is put straight into the store, so only the login through the app is under
		// test.
		newAccount(phone, "secret1");
		JobDetailsInfoActivity details = openJob("28");
		// Not logged in, so the comment button sends the user to LoginActivity first.
		details.findViewById(R.id.btn_details_comment).performClick();
		Activity login = open(shadowOf(details).getNextStartedActivity());
		assertTrue(login instanceof LoginActivity);
		((TextView) login.findViewById(R.id.et_account)).setText(phone);
		((TextView) login.findViewById(R.id.et_password)).setText("secret1");
		login.findViewById(R.id.btn_login_submit).performClick();
		TestSupport.idleUntil(() -> login.isFinishing(), 10000);
		// back on the job, logged in
		assertFalse(details.isFinishing());
		// After logging in, LoginActivity finishes without starting another screen, which returns
		// the user to the job.
		assertNull(shadowOf(login).getNextStartedActivity());

		details.findViewById(R.id.btn_details_comment).performClick();
		// Logged in now, the same button starts the comment screen for a result.
		ShadowActivity.IntentForResult forResult = shadowOf(details).getNextStartedActivityForResult();
		Activity write = open(forResult.intent);
		assertTrue(write instanceof JobDetailsCommentActivity);
		write.findViewById(R.id.btn_submit).performClick();
		assertEquals("请说点什么吧！", ShadowToast.getTextOfLatestToast());
		// A random suffix keeps the text distinct from comments left by earlier runs.
		String said = "宿舍离车间远吗？" + random.nextInt(1000);
		((TextView) write.findViewById(R.id.et_job_details_comment_content)).setText(said);
		write.findViewById(R.id.btn_submit).performClick();
		assertTrue(write.isFinishing());
		// Robolectric does not pass results back on its own, so the comment screen's result is
		// delivered to the details screen by hand.
		shadowOf(details).receiveResult(forResult.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());

		ListView list = (ListView) details.findViewById(R.id.xlv_details_comment);
		// The comment list reloads after the result, and the test waits until it has rows.
		TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0, 10000);
		details.findViewById(R.id.tv_details_comment).performClick();
		assertFalse(details.findViewById(R.id.tv_not_comment_hint).isShown());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(said, text(row, R.id.tv_details_comment_info));
		// The new row shows the phone as the author's name.
		assertEquals(phone, text(row, R.id.tv_details_name));
		// comments() puts the newest first, so index 0 is the comment just written.
		JSONObject stored = comments("28").get(0);
		assertEquals(said, stored.getString("comment"));
		assertEquals(server.account(phone).id, stored.getString("userid"));
	}

	@Test
	public void praiseAndDisdainCountOncePerAccount() throws Exception {
		logIn();
		JobDetailsInfoActivity details = openJob("1");
		// Kept so the same job can be opened a second time at the end.
		Intent again = details.getIntent();
		details.findViewById(R.id.tv_details_comment).performClick();
		ListView list = (ListView) details.findViewById(R.id.xlv_details_comment);
		JSONObject comment = comments("1").get(0);
		int good = comment.getInt("goodnum"), bad = comment.getInt("badnum");

		// The number and the icon are both praise targets: the first counts, the second is
		// refused.
		tap(list, R.id.tv_details_praise_text);
		TestSupport.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		tap(list, R.id.iv_details_praise_image);
		// Checked right after the tap, without waiting.
		assertEquals("您已点赞过", ShadowToast.getTextOfLatestToast());
		tap(list, R.id.iv_details_disdain_image);
		TestSupport.idleUntil(() -> "鄙视成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		tap(list, R.id.tv_details_disdain_text);
		assertEquals("您已鄙视过", ShadowToast.getTextOfLatestToast());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(String.valueOf(good + 1), text(row, R.id.tv_details_praise_text));
		assertEquals(String.valueOf(bad + 1), text(row, R.id.tv_details_disdain_text));
		assertEquals(R.drawable.iv_praise_true, shadowOf(((ImageView) row.findViewById(R.id.iv_details_praise_image)).getDrawable()).getCreatedFromResId());
		// The store's own comment object, so the server's count changes show here without a new
		// read.
		assertEquals(good + 1, comment.getInt("goodnum"));
		assertEquals(bad + 1, comment.getInt("badnum"));

		// the job opened again remembers this account's marks
		JobDetailsInfoActivity reopened = (JobDetailsInfoActivity) open(again);
		ListView list2 = (ListView) reopened.findViewById(R.id.xlv_details_comment);
		TestSupport.idleUntil(() -> list2.getAdapter().getCount() > 0, 10000);
		tap(list2, R.id.tv_details_praise_text);
		assertEquals("您已点赞过", ShadowToast.getTextOfLatestToast());
		assertEquals(good + 1, comment.getInt("goodnum"));
	}

	@Test
	public void companyAddressOpensTheMapAtTheCompany() throws Exception {
		JobDetailsInfoActivity details = openJob("1");
		JSONObject company = store.company("1");
		details.findViewById(R.id.btn_company_introduce).performClick();
		details.findViewById(R.id.tv_company_address).performClick();
		Intent intent = shadowOf(details).getNextStartedActivity();
		// Coordinates travel as string extras; the longitude key is spelled "lontitude".
		assertEquals(company.getDouble("lat"), Double.parseDouble(intent.getStringExtra("latitude")), 0);
		assertEquals(company.getDouble("lng"), Double.parseDouble(intent.getStringExtra("lontitude")), 0);
		assertEquals(company.getString("companyname"), intent.getStringExtra("companyName"));
		Activity map = open(intent);
		assertTrue(map instanceof BaiduMapActivity);
		// what the screen hands the map: the company's name, and its marker, at the company's point
		MapView mapView = (MapView) ((ViewGroup) map.findViewById(R.id.rlayout_map)).getChildAt(0);
		// The overlays are read by reflection: the first holds the company name, the second is its
		// marker, and all must sit at the company's point.
		List<?> overlays = (List<?>) TestSupport.field(mapView.getMap(), "overlays");
		assertEquals(company.getString("companyname"), TestSupport.field(overlays.get(0), "text"));
		assertTrue(overlays.get(1) instanceof Marker);
		for (Object overlay : overlays) {
			LatLng point = (LatLng) TestSupport.field(overlay, "position");
			assertEquals(company.getDouble("lat"), point.latitude, 0);
			assertEquals(company.getDouble("lng"), point.longitude, 0);
		}
	}

	@Test
	public void customerServiceChatAndPhoneHint() throws Exception {
		JobDetailsInfoActivity details = openJob("28");
		details.findViewById(R.id.tv_details_bottom_online_service).performClick();
		CustomerServiceHotlineActivity chat = (CustomerServiceHotlineActivity) open(shadowOf(details).getNextStartedActivity());
		WebView web = (WebView) chat.findViewById(R.id.wv_customer_service_hotline);
		// The chat screen loads the live chat page.
		assertEquals(Constant.URL_LIVE800, shadowOf(web).getLastLoadedUrl());
		// the page reports "no one on duty" through the bridge that the screen gives it
		((ExchangeDataObj) shadowOf(web).getJavascriptInterface("exchangeDataObj")).changeChatStatus("0");
		assertTrue(text(chat, R.id.tv_customer_service_hotline_state).endsWith("对话状态改变：0"));

		// the job's phone entry has no number: a hint, at most every 2.4 s
		int toasts = ShadowToast.shownToastCount();
		details.findViewById(R.id.iv_details_bottom_phone).performClick();
		assertEquals("暂无电话，请点击申请工作", ShadowToast.getTextOfLatestToast());
		details.findViewById(R.id.tv_details_bottom_phone).performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());

		// the "me" tab's online service (its hotline's call dialog is MeTabTest's)
		main.findViewById(R.id.rlayout_mainactivity_oneself).performClick();
		// A condition that is already true, so this only lets queued work run once.
		TestSupport.idleUntil(() -> true, 0);
		main.findViewById(R.id.tv_onlice_customer_service).performClick();
		assertEquals(CustomerServiceHotlineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serviceOverlayStaysWhileTypingAndBackClosesIt() throws Exception {
		// A separate main screen for the overlay, not the one openJob opened.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity chat = Robolectric.buildActivity(CustomerServiceHotlineActivity.class).setup().get();
		// The overlay works on the screen stored in tempActivity, which must be set before the
		// overlay is created.
		MyApplication.tempActivity = chat;
		SuspensicView overlay = new SuspensicView(main);
		overlay.createView();
		// The overlay's window view is private, so it is read by reflection.
		View window = (View) TestSupport.field(overlay, "win");
		WebView web = (WebView) window.findViewById(R.id.wv_customer_service_hotline);
		// the page's key listener, as the WebView calls it (Robolectric's WebView hands it no keys)
		View.OnKeyListener keys = (View.OnKeyListener) TestSupport.field(TestSupport.field(web, "mListenerInfo"), "mOnKeyListener");
		keys.onKey(web, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)); // typing
		// Gives any delayed hiding time to run, so the check below shows typing leaves the overlay
		// up.
		Thread.sleep(300);
		TestSupport.idleUntil(() -> true, 0);
		assertEquals(View.VISIBLE, window.getVisibility());
		assertFalse(chat.isFinishing());

		// With no page history, back hides the overlay and finishes the chat screen.
		keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // no page to go back to
		TestSupport.idleUntil(() -> window.getVisibility() == View.INVISIBLE, 10000);
		assertTrue(chat.isFinishing());
	}

	// ---- the way there ----

	/** A new user starts the app and taps this featured job on the home tab; the details once all three replies are in. */
	private JobDetailsInfoActivity openJob(String jobId) {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup().get();
		Intent firstPage = shadowOf(splash).getNextStartedActivity();
		// The first page is opened only after the position data has arrived, since the home tab is
		// built from it.
		TestSupport.idleUntil(() -> MyApplication.instance.getPositionData().length() > 0, 10000);
		Activity page = open(firstPage);
		page.findViewById(R.id.iv_start_to_login).performClick();
		main = (MainActivity) open(shadowOf(page).getNextStartedActivity());
		ListView home = (ListView) main.findViewById(R.id.xlv_get_a_job);
		// The home list wraps its adapter to add headers, so the job rows are read from the
		// wrapped AdapterGetJob.
		List<ModelPositionFeatured> rows = ((AdapterGetJob) ((HeaderViewListAdapter) home.getAdapter())
				.getWrappedAdapter()).mList;
		for (int i = 0; i < rows.size(); i++) {
			// Each row shows two jobs, left and right, and the tapped name view is chosen by which
			// side matches.
			boolean left = rows.get(i).getId().equals(jobId);
			if (left || rows.get(i).getIdTwo().equals(jobId)) {
				// the list's pull header and the tiles row come first
				View row = home.getAdapter().getView(i + 2, null, home);
				row.findViewById(left ? R.id.tv_company_name : R.id.tv_company_name_two).performClick();
				JobDetailsInfoActivity details = (JobDetailsInfoActivity) open(shadowOf(main).getNextStartedActivity());
				// The comment tab's label counts the job's comments, so a matching label means the
				// comment reply has arrived too.
				String counted = "已有" + comments(jobId).size() + "个人评论";
				TestSupport.idleUntil(() -> text(details, R.id.tv_company_name).length() > 0
						&& text(details, R.id.tv_details_require).length() > 0
						&& text(details, R.id.tv_details_comment).equals(counted), 10000);
				return details;
			}
		}
		// The job is neither side of any row on the home tab.
		throw new AssertionError("job " + jobId + " not on the home tab");
	}



	/** Taps a view of the first comment row. */
	private static void tap(ListView list, int viewId) {
		// A null convertView builds a new first row, with the adapter's click listeners on it.
		list.getAdapter().getView(0, null, list).findViewById(viewId).performClick();
	}

	/** Waits until the latest dialog is a text dialog with this text. */
	private static void assertDialog(String text) {
		TestSupport.idleUntil(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The latest dialog may be missing or not a text dialog, and either case counts as not
			// shown yet.
			TextView hint = dialog == null ? null : (TextView) dialog.findViewById(R.id.tv_simple_hint);
			return hint != null && hint.getText().toString().equals(text);
		}, 10000);
	}

	/** As a guest: the apply button, the phone and ID card screen, its answer handed back to the job. */
	private static void guestApply(JobDetailsInfoActivity details, String phone, String idcard) {
		details.findViewById(R.id.iv_details_bottom_request_job).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(details).getNextStartedActivityForResult();
		Activity apply = open(forResult.intent);
		assertTrue(apply instanceof DetailsApplyActivity);
		((TextView) apply.findViewById(R.id.et_cellphone)).setText("2" + phone.substring(1));
		apply.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(apply.isFinishing());
		((TextView) apply.findViewById(R.id.et_cellphone)).setText(phone);
		((TextView) apply.findViewById(R.id.et_IDCard)).setText(idcard);
		apply.findViewById(R.id.btn_submit).performClick();
		assertTrue(apply.isFinishing());
		// The apply screen's result is handed back to the job by hand, which is what sends the
		// apply.
		shadowOf(details).receiveResult(forResult.intent, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
	}

	/** The job's comments as the backend keeps them, newest first (the store adds them in time order). */
	private List<JSONObject> comments(String jobId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		synchronized (store) {
			for (JSONObject comment : store.comments) {
				if (comment.optString("jobid").equals(jobId)) {
					// Putting each match at the front reverses the store's time order, giving
					// newest first.
					list.add(0, comment);
				}
			}
		}
		return list;
	}

	private static String freshPhone() {
		String phone;
		do {
			// "139" and eight zero-padded digits make an 11-digit number; the loop repeats until
			// no account has it.
			phone = "139" + String.format("%08d", random.nextInt(100000000));
		} while (TestSupport.server().account(phone) != null);
		return phone;
	}

	private Store.Account newAccount(String phone, String password) {
		synchronized (store) {
			try {
				// The store keeps MD5 hashes, as the login screen would send them.
				return store.newAccount(phone, MD5Tool.md5(password));
			} catch (Exception e) {
				// Any store failure fails the test instead of needing a throws clause.
				throw new AssertionError(e);
			}
		}
	}

	/** A new account, logged in as LoginActivity leaves it. */
	private void logIn() {
		String phone = freshPhone();
		Store.Account account = newAccount(phone, "secret1");
		// Sets the same app-wide fields a login leaves, without going through LoginActivity.
		MyApplication.instance.setUserCellphone(phone);
		MyApplication.instance.setUserNickname(phone);
		MyApplication.instance.setAccountId(account.id);
		MyApplication.instance.setUserResumeId(account.resumeId);
		MyApplication.instance.setUserPassword(MD5Tool.md5("secret1"));
	}
}
