/*
 * Drives the 'me' tab of MainActivity and the screens it opens against the in-process test backend
 * from TestSupport, asserting both what the screens show and what the backend store holds
 * afterwards. Each test gets a fresh server from startServer, and most first call login(), which
 * creates a store account and writes it into MyApplication as a logged-in session. Applications
 * and interview notices are seeded straight through the server, and pushes go through the push
 * SDK, before the UI is opened. Store reads go through store(), which takes the same store lock
 * that ResumeTest takes before touching the store.
 */
package com.nortevex.joinus;

import static com.nortevex.joinus.TestSupport.next;
import static com.nortevex.joinus.TestSupport.open;
import static com.nortevex.joinus.TestSupport.tap;
import static com.nortevex.joinus.TestSupport.text;
import static com.nortevex.joinus.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.nortevex.joinus.activity.JobDetailsInfoActivity;
import com.nortevex.joinus.activity.LoginActivity;
import com.nortevex.joinus.activity.MainActivity;
import com.nortevex.joinus.activity.MyDeliverHistoryActivity;
import com.nortevex.joinus.activity.MyInterviewNoticeActivity;
import com.nortevex.joinus.activity.MyOpinionActivity;
import com.nortevex.joinus.activity.SettingActivity;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.server.BackendServer;
import com.nortevex.joinus.server.Store;
import com.nortevex.joinus.util.MD5Tool;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The 'me' tab, my applications, interview notices, feedback, push, hotline and share. */
@RunWith(TestSupport.Runner.class)
public class MeTabTest {

	/**
	 * Shared across tests only to vary the generated phone numbers, so each login() gets its own
	 * account.
	 */
	private static final Random random = new Random();
	/**
	 * Replaced before every test by startServer.
	 */
	private BackendServer server;
	/**
	 * Set by login(); null in tests that never log in.
	 */
	private Store.Account account;

	@Before
	public void startServer() {
		server = TestSupport.server();
		// Empties the app's activity list so activities left over from an earlier test are not
		// carried into this one.
		MyApplication.activityList.clear();
	}

	@Test
	public void loggedOutEveryAccountEntryOpensLogin() {
		// With no session, the header reads as a login prompt.
		MainActivity main = meTab().get();
		assertEquals("点击登录", text(main, R.id.tv_oneself_top_text));
		int[] entries = {R.id.niv_my_image, R.id.tv_oneself_top_text, R.id.llayout_interview_notice,
				R.id.llayout_my_deliver, R.id.llayout_my_resume, R.id.rlayout_my_setting};
		// next(main) consumes the started intent, so each click is checked against its own intent
		// and not a leftover one.
		for (int id : entries) {
			main.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		}
	}

	@Test
	public void loggedInShowsAccountAndAvatar() throws Exception {
		login();
		// Uses the first job's logo as the avatar, so the picture URL is one the test server can
		// serve.
		MyApplication.instance.setUserAvatar(store(() -> server.store.jobItem(server.store.jobs.get(0)).getString("pic_logo")));
		MainActivity main = meTab().get();
		assertEquals(account.phone + "欢迎您！", text(main, R.id.tv_oneself_top_text));
		// Volley's ImageLoader hands the picture over after a postDelayed: let the clock run
		TestSupport.idleUntil(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return TestSupport.showsPicture((ImageView) main.findViewById(R.id.niv_my_image));
		}, 10000);
		// With a session, tapping the avatar starts no screen, unlike the logged-out case.
		main.findViewById(R.id.niv_my_image).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void myApplicationsNewestFirstAndTapOpensJob() throws Exception {
		login();
		String first = store(() -> server.store.jobs.get(0).getString("id"));
		String second = store(() -> server.store.jobs.get(1).getString("id"));
		// Applied in this order, so the second job is the newest and must be the list's first row.
		apply(first);
		apply(second);
		Activity history = open(tap(meTab().get(), R.id.llayout_my_deliver));
		assertTrue(history instanceof MyDeliverHistoryActivity);
		ListView list = (ListView) history.findViewById(R.id.xlv_hundred_companies);
		// The list fills in after its request returns, so wait until both application rows are
		// laid out.
		TestSupport.idleUntil(() -> rows(list).size() == 2, 10000);
		JSONObject job = store(() -> server.store.jobItem(server.store.job(second)));
		View newest = rows(list).get(0);
		assertEquals(job.getString("jobname"), text(newest, R.id.tv_position));
		assertEquals(job.getString("companyname"), text(newest, R.id.tv_company_name));

		newest.findViewById(R.id.tv_position).performClick();
		// The details screen is started only after some work in the list, so poll for the started
		// intent before reading it.
		TestSupport.idleUntil(() -> shadowOf(history).peekNextStartedActivity() != null, 10000);
		Intent details = next(history);
		assertEquals(JobDetailsInfoActivity.class.getName(), details.getComponent().getClassName());
		// The details screen gets the job as a serialized model whose id is that of the tapped
		// row.
		assertEquals(second, ((ModelGetJob) details.getSerializableExtra("modelGetJob")).getId());
	}

	@Test
	public void interviewNoticesListedTapShowsTheirTextAndOpeningClearsBadge() throws Exception {
		login();
		String job = store(() -> server.store.jobs.get(2).getString("id"));
		String other = store(() -> server.store.jobs.get(3).getString("id"));
		apply(job);
		apply(other);
		// One notice per applied job, with different texts so each dialog can be told apart.
		server.sendInterviewNotice(account.id, job, "明天上午九点面试");
		server.sendInterviewNotice(account.id, other, "周五下午两点带简历面试");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.idleUntil(() -> true, 0);
		// Only the interview-notice flag counts toward the badge; the news push just after must
		// leave it at "1".
		push("{\"flagInterviewNotice\":1}");
		push("{\"flagNews\":1}"); // another kind of push raises no badge
		main.get().findViewById(R.id.btn_mainactivity_oneself).performClick();
		TestSupport.idleUntil(() -> true, 0);
		assertTrue(main.get().findViewById(R.id.tv_oneself_unread_interview_notice).isShown());
		assertEquals("1", text(main.get(), R.id.tv_oneself_unread_interview_notice));

		Activity notices = open(tap(main.get(), R.id.llayout_interview_notice));
		assertTrue(notices instanceof MyInterviewNoticeActivity);
		ListView list = (ListView) notices.findViewById(R.id.xlv_my_interview_notice);
		TestSupport.idleUntil(() -> rows(list).size() == 2, 10000);
		JSONObject item = store(() -> server.store.jobItem(server.store.job(job)));
		// The two rows come in no fixed order, so the row for job is found by its position text:
		// index 0 if it matches, otherwise 1.
		View row = rows(list).get(text(rows(list).get(0), R.id.tv_item_adapter_my_interview_notice_position)
				.equals(item.getString("jobname")) ? 0 : 1);
		assertEquals(item.getString("companyname"), text(row, R.id.tv_item_adapter_my_interview_notice_companyname));
		row.findViewById(R.id.tv_item_adapter_my_interview_notice_position).performClick();
		assertEquals("明天上午九点面试", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_simple_hint));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// indexOf(row) ^ 1 flips 0 to 1 and 1 to 0, giving the other notice's row; its time field
		// opens the dialog as well.
		rows(list).get(rows(list).indexOf(row) ^ 1).findViewById(R.id.tv_item_adapter_my_interview_notice_time).performClick();
		assertEquals("周五下午两点带简历面试", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_simple_hint));

		notices.finish();
		// Closing the notice screen and resuming MainActivity must clear the badge that was shown
		// above.
		main.pause().resume();
		assertFalse(main.get().findViewById(R.id.tv_oneself_unread_interview_notice).isShown());
	}

	@Test
	public void feedbackKeptWithPrefilledPhoneAndEmptyFieldsRefused() {
		// The opinion form prefills its contact field with the session phone set by login().
		login();
		Activity opinion = open(tap(meTab().get(), R.id.llayout_wreak_));
		assertTrue(opinion instanceof MyOpinionActivity);
		assertEquals(account.phone, text(opinion, R.id.et_my_opinion_contact_information));
		View submit = opinion.findViewById(R.id.btn_my_opinion_submit);
		// With no content, submit is refused before anything is sent.
		submit.performClick();
		assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());
		// The content ends with the phone, which is how feedbackOf later finds this test's entries
		// among the server's feedback.
		type(opinion, R.id.et_my_opinion_content, "希望多些夜班岗位 " + account.phone);
		type(opinion, R.id.et_my_opinion_contact_information, "");
		submit.performClick();
		assertEquals("请输入联系方式！", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt may reach the server.
		assertEquals(0, feedbackOf(account.phone).size());

		type(opinion, R.id.et_my_opinion_contact_information, account.phone);
		submit.performClick();
		TestSupport.idleUntil(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		List<JSONObject> kept = feedbackOf(account.phone);
		assertEquals(1, kept.size());
		assertEquals(account.phone, kept.get(0).optString("phone"));
		assertEquals(account.id, kept.get(0).optString("accountid"));
		// After the success toast the screen closes itself, so wait for it to finish.
		TestSupport.idleUntil(() -> opinion.isFinishing(), 5000);
	}

	@Test
	public void hotlineOffersCallAndSettingsShareOpensPopup() {
		login();
		MainActivity main = meTab().get();
		// The hotline entry first asks in a dialog that shows the number; only its OK button
		// dials.
		main.findViewById(R.id.llayout_customer_service_phone_).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertTrue(call.isShowing());
		assertTrue(((TextView) call.findViewById(R.id.tv_simple_hint)).getText().toString().contains("000000000000"));
		call.findViewById(R.id.btn_ok).performClick();
		Intent dial = next(main);
		// The dial intent only opens the dialer with the number; it does not place a call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:000000000000", dial.getDataString());

		Activity setting = open(tap(main, R.id.rlayout_my_setting));
		assertTrue(setting instanceof SettingActivity);
		// Share in settings shows a popup window rather than starting a screen, so it is found
		// through the application shadow.
		setting.findViewById(R.id.llayout_setting_share).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	// ---- helpers ----

	private interface StoreRead<T> {
		/**
		 * Throws checked exceptions so JSON lookups can be written inside a lambda.
		 */
		T read() throws Exception;
	}

	/**
	 * Runs a read under the store's lock and turns any checked exception into an AssertionError,
	 * so a missing key fails the test with its cause.
	 */
	private <T> T store(StoreRead<T> read) {
		synchronized (server.store) {
			try {
				return read.read();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A fresh account, logged in as LoginActivity leaves the session. */
	private void login() {
		// nextInt(90000000) plus 10000000 falls in 10000000..99999999, always eight digits, so the
		// phone is eleven digits; e.g. nextInt returning 5 gives "13910000005".
		String phone = "139" + (10000000 + random.nextInt(90000000));
		// The session keeps the MD5 of the password, and the account is created with that same
		// value.
		String password = MD5Tool.md5("secret1");
		account = store(() -> server.store.newAccount(phone, password));
		MyApplication.instance.setUserCellphone(phone);
		MyApplication.instance.setUserNickname(phone);
		MyApplication.instance.setAccountId(account.id);
		MyApplication.instance.setUserResumeId(account.resumeId);
		MyApplication.instance.setUserPassword(password);
	}

	/** Applies for a job as JobDetailsInfoActivity does when logged in (adduserjob). */
	private void apply(String jobId) throws Exception {
		String companyid = store(() -> server.store.job(jobId).getString("companyid"));
		// Calls the server's application endpoint directly with the account and the job's company,
		// so no details screen is needed to apply.
		InputStream in = new URL("http://jobsite.example/app.php/app_userinfo/adduserjob?companyid=" + companyid
				+ "&accountid=" + account.id + "&userid=" + account.resumeId + "&jobid=" + jobId
				+ "&phone=" + account.phone + "&idcard=").openStream();
		// The reply is JSON; a result of 1 means the application was kept.
		assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"result\":1"));
		in.close();
	}

	/** A message from the push service, as the Getui service delivers it. */
	private static void push(String payload) {
		// Hands the payload to the push SDK as raw bytes, the form its messages arrive in.
		PushManager.getInstance().pushMessage(RuntimeEnvironment.getApplication(), "joinus", payload.getBytes());
		TestSupport.idleUntil(() -> true, 0);
	}

	/**
	 * Collects the server's feedback entries whose content ends with the given phone; empty if
	 * there are none.
	 */
	private List<JSONObject> feedbackOf(String phone) {
		List<JSONObject> kept = new ArrayList<JSONObject>();
		for (JSONObject say : server.feedback()) {
			if (say.optString("content").endsWith(phone)) {
				kept.add(say);
			}
		}
		return kept;
	}

	/** MainActivity with the 'me' tab shown. */
	private static ActivityController<MainActivity> meTab() {
		// setup() takes MainActivity through create, start and resume before the tab button is
		// clicked.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.btn_mainactivity_oneself).performClick();
		TestSupport.idleUntil(() -> true, 0);
		return main;
	}




	/** The list's laid-out rows that hold a data item (no header or footer). */
	private static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			int position = list.getFirstVisiblePosition() + i;
			if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount()) {
				rows.add(list.getChildAt(i));
			}
		}
		return rows;
	}



}
