/*
 * Runs a freshly created, logged-in user through ResumeManagementActivity and each resume screen
 * it opens, against the test backend from TestSupport. Each test saves through the UI, checks the
 * backend's resume, work and education rows, then reopens the screen to see the saved values come
 * back. open() taps a row of a new hub and build() starts whatever screen was asked for;
 * saveForm() stops the list while a form is filled and restarts it once the form closes, so the
 * list reloads. Pickers are answered through pickDate(), choose() and pick(), and MediaStoreWith
 * stands in for the device's media store for album and camera pictures.
 */
package com.nortevex.joinus;

import static com.nortevex.joinus.TestSupport.text;
import static com.nortevex.joinus.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.nortevex.joinus.activity.DialogBirthdayActivity;
import com.nortevex.joinus.activity.ResumeBaseInfosActivity;
import com.nortevex.joinus.activity.ResumeManagementActivity;
import com.nortevex.joinus.activity.SplashActivity;
import com.nortevex.joinus.model.ModelResumeWorkExperienceManagement;
import com.nortevex.joinus.server.Store;
import com.nortevex.joinus.util.MD5Tool;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The resume of a logged-in new user, through ResumeManagementActivity and its screens. */
@RunWith(TestSupport.Runner.class)
public class ResumeTest {

	/**
	 * The account created in setup, whose id and resume id the session holds.
	 */
	private Store.Account account;

	@Before
	public void logInAsNewUser() throws Exception {
		Store store = TestSupport.server().store;
		// the app loads its dictionary at start (app/getparams)
		Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup();
		// Waits for the dictionary to load, since the choose and pick helpers look for entries
		// offered by pickers.
		TestSupport.idleUntil(() -> MyApplication.instance.getCommonData().length() > 0, 10000);
		synchronized (store) {
			// A random eight-digit suffix keeps each test's account separate in the shared store.
			account = store.newAccount("138" + (10000000 + new Random().nextInt(90000000)), MD5Tool.md5("123456"));
		}
		// as LoginActivity keeps the session
		MyApplication.instance.setUserCellphone(account.phone);
		MyApplication.instance.setUserPassword(account.password);
		MyApplication.instance.setAccountId(account.id);
		MyApplication.instance.setUserResumeId(account.resumeId);
	}

	@Test
	public void switchesTurnOnAndOffAndAreKept() throws Exception {
		// Clicking either the icon or the label of a switch toggles it, and the test uses both.
		ResumeManagementActivity hub = Robolectric.buildActivity(ResumeManagementActivity.class).setup().get();
		hub.findViewById(R.id.iv_resume_management_hint).performClick();
		TestSupport.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// Read straight from the server's resume, so the assert checks what was kept and not only
		// what the screen shows.
		assertEquals("0", resume().getString("status")); // 0: accepts job offers
		hub.findViewById(R.id.tv_resume_delivery_hint).performClick();
		hub.findViewById(R.id.iv_resume_update_hint).performClick();
		TestSupport.idleUntil(() -> resume().optString("isautodo").equals("1") && resume().optString("isautorefresh").equals("1"), 10000);

		// A new hub must read the three switches back from the server as on.
		ResumeManagementActivity again = Robolectric.buildActivity(ResumeManagementActivity.class).setup().get();
		assertEquals(R.drawable.iv_select_true, drawableOf(again, R.id.iv_resume_management_hint));
		assertEquals(R.drawable.iv_select_true, drawableOf(again, R.id.iv_resume_delivery_hint));
		assertEquals(R.drawable.iv_select_true, drawableOf(again, R.id.iv_resume_update_hint));

		again.findViewById(R.id.tv_resume_management_hint).performClick();
		TestSupport.idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		again.findViewById(R.id.iv_resume_delivery_hint).performClick();
		again.findViewById(R.id.tv_resume_update_hint).performClick();
		assertEquals(R.drawable.iv_select_false, drawableOf(again, R.id.iv_resume_delivery_hint));
		TestSupport.idleUntil(() -> resume().optString("isautodo").equals("0") && resume().optString("isautorefresh").equals("0"), 10000);
		// Turning receiving offers off stores status "1", the reverse of the "0" above.
		assertEquals("1", resume().getString("status"));
		assertEquals(R.drawable.iv_select_false, drawableOf(again, R.id.iv_resume_management_hint));

		// offline the switch stays as it is: nothing could tell the server
		shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		again.findViewById(R.id.iv_resume_management_hint).performClick();
		assertEquals("当前无网络", ShadowToast.getTextOfLatestToast());
		assertFalse(MyApplication.instance.getReceiveJobInfos());
		assertEquals(R.drawable.iv_select_false, drawableOf(again, R.id.iv_resume_management_hint));
	}

	@Test
	public void baseInformationWithAlbumAndCameraPhotosIsSavedAndShownAgain() throws Exception {
		// Written before the media store is installed so that the album's one row points at a real
		// file.
		File albumPicture = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/Album/a.jpg"));
		MediaStoreWith media = MediaStoreWith.install(albumPicture);
		ActivityController<?> form = open(R.id.rlayout_resume_management_base_info);
		ResumeBaseInfosActivity a = (ResumeBaseInfosActivity) form.get();
		TestSupport.idleUntil(() -> text(a, R.id.et_resume_base_info_phone).equals(account.phone), 10000);

		type(a, R.id.et_resume_base_info_name, "李小红");
		a.findViewById(R.id.rbtn_resume_base_info_woman).performClick();
		pickDate(a, R.id.tv_resume_base_info_birthday, 1995, 3, 8);
		choose(a, R.id.tv_resume_base_info_birthplace, "湖南");
		choose(a, R.id.tv_resume_base_info_nation, "苗族");
		choose(a, R.id.tv_resume_base_info_education, "大专");
		choose(a, R.id.tv_resume_base_info_work_experience, "1-3年");
		type(a, R.id.et_resume_base_info_email, "xh@example.com");
		type(a, R.id.et_resume_base_info_qq, "123456");
		type(a, R.id.et_resume_base_info_idcard, "43010119950308002X");

		// avatar from the album: album list -> its pictures -> done
		a.findViewById(R.id.iv_resume_base_info_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_alertdialog_select_take_photo).performClick();
		// Stopped as the system would while another screen covers it, so it is restarted below.
		form.pause().stop();
		ActivityController<?> albums = build(shadowOf(a).getNextStartedActivity());
		((AdapterView<?>) albums.get().findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		albums.pause().stop();
		Activity pictures = build(shadowOf(albums.get()).getNextStartedActivity()).get();
		AdapterView<?> grid = (AdapterView<?>) pictures.findViewById(R.id.gridview);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
		pictures.findViewById(R.id.bt).performClick();
		assertTrue(pictures.isFinishing());
		albums.restart().resume();
		// Once a picture is chosen the album list closes too when it comes back into view.
		assertTrue(albums.get().isFinishing());
		form.restart().resume();

		// ID card from the camera
		a.findViewById(R.id.iv_resume_base_info_idcard).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_alertdialog_select_1).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		form.pause().stop();
		// The camera is given the content Uri the fake media store produced when it scanned the
		// file.
		assertEquals(media.scannedUri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		picture(media.scanned); // the camera writes the picture to the file behind that Uri
		// Hands the camera's OK result back to the form, which then reads the picture from that
		// file.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		form.restart().resume();
		// Both the avatar and the ID card picture are held for upload.
		TestSupport.idleUntil(() -> a.tempFileMap.size() == 2, 10000);

		String save = "/app.php/app_userinfo/saveuserinfo";
		// Failing save requests until the finally block turns them back on, even if the wait in
		// between throws.
		TestSupport.server().setFailing(save, true); // the network drops the first upload
		try {
			a.findViewById(R.id.btn_resume_base_info_save).performClick();
			TestSupport.idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
		} finally {
			TestSupport.server().setFailing(save, false);
		}
		// A failed save keeps the form open with its data, so the next tap retries.
		assertFalse(a.isFinishing());
		a.findViewById(R.id.btn_resume_base_info_save).performClick();
		TestSupport.idleUntil(a::isFinishing, 10000);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		Activity shown = open(R.id.rlayout_resume_management_base_info).get();
		TestSupport.idleUntil(() -> text(shown, R.id.et_resume_base_info_name).equals("李小红"), 10000);
		// The date is shown as year-month-day without zero padding.
		assertEquals("1995-3-8", text(shown, R.id.tv_resume_base_info_birthday));
		assertEquals("湖南", text(shown, R.id.tv_resume_base_info_birthplace));
		assertEquals("苗族", text(shown, R.id.tv_resume_base_info_nation));
		assertEquals("大专", text(shown, R.id.tv_resume_base_info_education));
		assertEquals("1-3年", text(shown, R.id.tv_resume_base_info_work_experience));
		assertEquals("xh@example.com", text(shown, R.id.et_resume_base_info_email));
		assertEquals("123456", text(shown, R.id.et_resume_base_info_qq));
		assertEquals("43010119950308002X", text(shown, R.id.et_resume_base_info_idcard));
		assertTrue(((RadioButton) shown.findViewById(R.id.rbtn_resume_base_info_woman)).isChecked());
		assertTrue(resume().getString("pic_logo").startsWith("http://jobs.example/uploads/"));
		assertTrue(resume().getString("pic_idcard").startsWith("http://jobs.example/uploads/"));
		// No diploma picture was given, so its field stays empty.
		assertEquals("", resume().getString("pic_biye"));
		assertFalse(TestSupport.server().sentInClear(save)); // ID card and pictures go over TLS
		// the uploaded pictures come back from the server in place of the placeholders
		waitForPictures(shown, R.id.iv_resume_base_info_photo, R.id.iv_resume_base_info_idcard);
		// The diploma view still shows its placeholder, not a picture.
		assertFalse(TestSupport.showsPicture((ImageView) shown.findViewById(R.id.iv_resume_base_info_diploma)));
	}

	@Test
	public void malformedEmailIdCardOrPhoneIsRefusedBeforeSending() throws Exception {
		Activity a = open(R.id.rlayout_resume_management_base_info).get();
		TestSupport.idleUntil(() -> text(a, R.id.et_resume_base_info_phone).equals(account.phone), 10000);
		// Refused: no top-level domain.
		type(a, R.id.et_resume_base_info_email, "xh@example");
		a.findViewById(R.id.btn_resume_base_info_save).performClick();
		assertEquals("请输入正确的Email", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_resume_base_info_email, "xh@example.com");
		// Refused: sixteen characters, while a valid one such as the one saved earlier has
		// eighteen.
		type(a, R.id.et_resume_base_info_idcard, "4301011995030800");
		a.findViewById(R.id.btn_resume_base_info_save).performClick();
		assertEquals("请输入正确的身份证", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_resume_base_info_idcard, "");
		// Refused: ten digits.
		type(a, R.id.et_resume_base_info_phone, "1381234567");
		a.findViewById(R.id.btn_resume_base_info_save).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog()); // no loading hint: nothing was sent
		assertFalse(a.isFinishing());
	}

	@Test
	public void jobIntentionIsSavedAndShownAgain() throws Exception {
		Activity a = open(R.id.rlayout_resume_management_job_intension).get();
		// The new resume has nothing on this screen to wait for, so settle() lets its first
		// request return.
		settle();
		choose(a, R.id.tv_resume_job_intension_expect_work, "技工");
		choose(a, R.id.iv_resume_job_intension_expect_pay, "4000-6000");
		a.findViewById(R.id.tv_resume_job_intension_expect_area).performClick();
		// The area is picked in three steps, each from the list dialog the step before opens; the
		// screen shows the last level.
		pick("深圳市");
		pick("南山区");
		pick("科技园");
		a.findViewById(R.id.btn_resume_job_intension_save).performClick();
		TestSupport.idleUntil(a::isFinishing, 10000);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		Activity shown = open(R.id.rlayout_resume_management_job_intension).get();
		TestSupport.idleUntil(() -> text(shown, R.id.tv_resume_job_intension_expect_area).equals("科技园"), 10000);
		assertEquals("技工", text(shown, R.id.tv_resume_job_intension_expect_work));
		assertEquals("4000-6000", text(shown, R.id.tv_resume_job_intension_expect_pay));
	}

	@Test
	public void workExperienceAddTwoEditOneDeleteOne() throws Exception {
		// Counted first and compared at the end, so any extra request thread would make the test
		// fail.
		long threads = TestSupport.volleyThreads();
		ActivityController<?> list = open(R.id.rlayout_resume_management_work_experience);
		// An empty list shows a hint instead of rows.
		TestSupport.idleUntil(() -> text(list.get(), R.id.tv_resume_work_experience_management_hint).equals("您还没有填写工作经验！"), 10000);
		list.get().findViewById(R.id.btn_resume_work_experience_management_add).performClick();
		saveForm(list, R.id.btn_resume_work_experience_save, f -> work(f, "华强电子", 2015, 2017, "2000-3000"));
		list.get().findViewById(R.id.btn_resume_work_experience_management_add).performClick();
		saveForm(list, R.id.btn_resume_work_experience_save, f -> work(f, "顺达物流", 2017, 2020, "4000-6000"));
		ListView rows = (ListView) list.get().findViewById(R.id.lv_resume_work_experience_management);
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 2, 10000);

		// Edits row 0 and renames it; row 1 is then deleted, so the one row left must carry the
		// new name.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_resume_work_experience_edit).performClick();
		saveForm(list, R.id.btn_resume_work_experience_save, f -> type(f, R.id.et_resume_work_experience_company_name, "华强电子厂"));
		TestSupport.idleUntil(() -> row(rows, 0).getCompanyName().equals("华强电子厂"), 10000);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.btn_resume_work_experience_delect).performClick();
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 1, 10000);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		Activity shown = open(R.id.rlayout_resume_management_work_experience).get();
		ListView shownRows = (ListView) shown.findViewById(R.id.lv_resume_work_experience_management);
		TestSupport.idleUntil(() -> shownRows.getAdapter().getCount() == 1, 10000);
		ModelResumeWorkExperienceManagement kept = row(shownRows, 0);
		assertEquals("华强电子厂", kept.getCompanyName());
		assertEquals("2000-3000", kept.getPay());
		// Start and end dates, as picked in work(), joined by a tilde.
		assertEquals("2015-7-1 ~ 2017-7-1", kept.getTime());

		// the row is deleted elsewhere while its form is open: the save fails, and says so
		shownRows.getAdapter().getView(0, null, shownRows).findViewById(R.id.btn_resume_work_experience_edit).performClick();
		Activity form = build(shadowOf(shown).getNextStartedActivity()).get();
		Store store = TestSupport.server().store;
		synchronized (store) {
			// Deletes the row from the store behind the open form, so the server has no row to
			// update.
			store.oldJobs.removeIf(row -> row.optString("userid").equals(account.resumeId));
		}
		form.findViewById(R.id.btn_resume_work_experience_save).performClick();
		TestSupport.idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertFalse(form.isFinishing());
		// The save endpoint must have been reached over TLS, not in clear.
		assertFalse(TestSupport.server().sentInClear("/app.php/app_userinfo/saveoldjob"));
		assertEquals(threads, TestSupport.volleyThreads()); // every request went through the app's one queue
	}

	@Test
	public void educationAddEditDelete() throws Exception {
		long threads = TestSupport.volleyThreads();
		ActivityController<?> list = open(R.id.rlayout_resume_management_education_experience);
		TestSupport.idleUntil(() -> text(list.get(), R.id.tv_resume_education_management_hint).equals("您还没有填写教育经历！"), 10000);
		ListView rows = (ListView) list.get().findViewById(R.id.lv_resume_education_management);
		for (String school : new String[] {"长沙一中", "湖南大学"}) {
			list.get().findViewById(R.id.btn_resume_education_management_add).performClick();
			saveForm(list, R.id.btn_resume_education_experience_save, f -> {
				type(f, R.id.et_resume_education_experience_school_name, school);
				type(f, R.id.et_resume_education_experience_major_name, "机械");
				pickDate(f, R.id.tv_resume_education_experience_start_time, 2010, 9, 1);
				pickDate(f, R.id.iv_resume_education_experience_end_time, 2014, 6, 30);
			});
		}
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 2, 10000);
		// Tapping a row's name field opens its edit form; the education rows use the work
		// experience ids.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_resume_work_experience_mangament_companyname).performClick();
		saveForm(list, R.id.btn_resume_education_experience_save, f -> type(f, R.id.et_resume_education_experience_major_name, "土木"));
		// The education rows reuse the work experience model: the major is read through getPay and
		// the school through getCompanyName.
		TestSupport.idleUntil(() -> row(rows, 1).getPay().equals("土木"), 10000);
		// Deleting row 0 leaves the second school, which is the one edited.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_resume_work_experience_delect).performClick();
		TestSupport.idleUntil(() -> rows.getAdapter().getCount() == 1, 10000);

		Activity shown = open(R.id.rlayout_resume_management_education_experience).get();
		ListView shownRows = (ListView) shown.findViewById(R.id.lv_resume_education_management);
		TestSupport.idleUntil(() -> shownRows.getAdapter().getCount() == 1, 10000);
		assertEquals("湖南大学", row(shownRows, 0).getCompanyName());
		assertEquals("土木", row(shownRows, 0).getPay());
		assertEquals("2010-9-1 ~ 2014-6-30", row(shownRows, 0).getTime());
		assertEquals(threads, TestSupport.volleyThreads());
	}

	@Test
	public void featuresCertificatesAndSelfAssessmentAreSavedAndShownAgain() throws Exception {
		Activity a = open(R.id.rlayout_resume_management_my_feature).get();
		settle();
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gv_resuem_my_feature_gridview);
		// Tapping a tile toggles it, so tile 0 ends up off and only tiles 1 and 5 are saved.
		for (int i : new int[] {0, 1, 5, 0}) { // 吃苦耐劳 on, 沟通能力强, 会电脑, 吃苦耐劳 off again
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.btn_item_gridview_text).performClick();
		}
		type(a, R.id.et_resume_my_feature_certificate, "叉车证");
		type(a, R.id.et_resume_my_feature_self_assessment, "踏实肯干");
		a.findViewById(R.id.btn_resume_my_feature_save).performClick();
		TestSupport.idleUntil(a::isFinishing, 10000);
		assertEquals("亮点保存成功", ShadowToast.getTextOfLatestToast());

		Activity shown = open(R.id.rlayout_resume_management_my_feature).get();
		// The saved features are shown as one string, each followed by a comma.
		TestSupport.idleUntil(() -> text(shown, R.id.tv_resume_my_feature_text).equals("沟通能力强,会电脑,"), 10000);
		assertEquals("叉车证", text(shown, R.id.et_resume_my_feature_certificate));
		assertEquals("踏实肯干", text(shown, R.id.et_resume_my_feature_self_assessment));
	}

	@Test
	public void previewShowsEveryPartAndSharesThroughUmeng() throws Exception {
		Store store = TestSupport.server().store;
		synchronized (store) {
			JSONObject resume = store.resumes.get(account.resumeId);
			// Fills the resume straight into the store, so the preview is tested apart from the
			// forms; the coded fields are expected to be shown as the names asserted below.
			resume.put("truename", "王五").put("sex", "0").put("brithday", "1990-1-2").put("guanji", "广东")
					.put("ethnicId", "3601").put("xueli_id", "3205").put("jingyan", "3404").put("qwgz", "司机")
					.put("qwxz", "3005").put("qw_area_id", "1052").put("liangdian", "有驾照,").put("jishu", "B2驾照")
					.put("jieshao", "安全驾驶十年").put("pic_logo", store.companies.get(0).getString("pic_logo"));
			// One work row and one education row belonging to this resume.
			store.oldJobs.add(new JSONObject().put("id", "p" + account.id).put("userid", account.resumeId)
					.put("companyname", "顺丰").put("ruzhi", "2012-1-1").put("lizhi", "2019-1-1").put("zhiwei", "司机")
					.put("xinzi", "3004").put("neirong", "送货"));
			store.edus.add(new JSONObject().put("id", "p" + account.id).put("userid", account.resumeId)
					.put("xuexiao", "广州技校").put("ruxiao", "2007-9-1").put("biye", "2010-7-1").put("zhuangye", "汽修"));
		}
		ResumeManagementActivity hub = Robolectric.buildActivity(ResumeManagementActivity.class).setup().get();
		hub.findViewById(R.id.btn_resume_management_preview).performClick();
		Activity preview = build(shadowOf(hub).getNextStartedActivity()).get();
		ListView jobs = (ListView) preview.findViewById(R.id.lv_resume_preview_job_listview);
		ListView schools = (ListView) preview.findViewById(R.id.lv_resume_preview_edcation_listview);
		// Waits for the base info, the single work row and the education adapter, each of which
		// arrives by its own request.
		TestSupport.idleUntil(() -> text(preview, R.id.tv_resume_base_info_name).length() > 0
				&& jobs.getAdapter().getCount() == 1 && schools.getAdapter() != null, 10000);

		assertEquals("王五  男", text(preview, R.id.tv_resume_base_info_name));
		assertEquals("汉族", text(preview, R.id.tv_resume_base_info_nation));
		assertEquals("本科", text(preview, R.id.tv_resume_base_info_education));
		assertEquals("3-5年", text(preview, R.id.tv_resume_base_info_work_experience));
		assertEquals(account.phone, text(preview, R.id.tv_resume_base_info_phone));
		assertEquals("司机", text(preview, R.id.tv_resume_job_intension_expect_work));
		assertEquals("6000-8000", text(preview, R.id.tv_resume_job_intension_expect_pay));
		assertEquals("福永", text(preview, R.id.tv_resume_job_intension_expect_area));
		View job = jobs.getAdapter().getView(0, null, jobs);
		assertEquals("顺丰", text(job, R.id.tv_item_adapter_listview_resume_preview_job_companyname));
		assertEquals("4000-6000", text(job, R.id.tv_item_adapter_listview_resume_preview_job_pay));
		View school = schools.getAdapter().getView(0, null, schools);
		assertEquals("广州技校", text(school, R.id.tv_item_adapter_listview_resume_preview_education_school_name));
		assertEquals("汽修", text(school, R.id.tv_item_adapter_listview_resume_preview_education_major));
		assertEquals("2007-9-1 ~ 2010-7-1", text(school, R.id.tv_item_adapter_listview_resume_preview_education_time));
		assertEquals("有驾照,", text(preview, R.id.tv_resume_my_feature_text));
		assertEquals("B2驾照", text(preview, R.id.tv_resume_my_feature_certificate));
		assertEquals("安全驾驶十年", text(preview, R.id.tv_resume_my_feature_self_assessment));
		waitForPictures(preview, R.id.niv_resume_base_info_photo);
		assertEquals(0, preview.findViewById(R.id.scrollview_resume_preview).getScrollY()); // opens at the top

		preview.findViewById(R.id.btn_resume_preview_share).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		// Cleared first so the assert below proves this click chose the platform.
		UMSocialService.lastPlatform = null;
		share.getContentView().findViewById(R.id.iv_wechat).performClick();
		assertEquals(SHARE_MEDIA.WEIXIN, UMSocialService.lastPlatform);
		// The popup closes by itself after a platform is chosen.
		TestSupport.idleUntil(() -> !share.isShowing(), 5000);
	}

	// ---- helpers ----

	private JSONObject resume() {
		// Takes the store lock, as other writers of the store do, while looking the resume up.
		synchronized (TestSupport.server().store) {
			return TestSupport.server().store.resumes.get(account.resumeId);
		}
	}

	/** Opens ResumeManagementActivity, taps a row; the screen it opens. */
	private static ActivityController<?> open(int row) {
		// A new hub on each call, so the tapped row's screen starts from whatever the server holds
		// now.
		ResumeManagementActivity hub = Robolectric.buildActivity(ResumeManagementActivity.class).setup().get();
		hub.findViewById(row).performClick();
		return build(shadowOf(hub).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<?> build(Intent intent) {
		try {
			// Finds the activity class from the intent's component name, so one helper can start
			// any screen a tap asks for.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
			TestSupport.idleUntil(() -> true, 0);
			return controller;
		} catch (ClassNotFoundException e) {
			// A started class that cannot be loaded fails the test.
			throw new AssertionError(e);
		}
	}

	/** In the form the list opened: fill, save; once it closes the list is shown again. */
	private static void saveForm(ActivityController<?> list, int save, Consumer<Activity> fill) {
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		// The list is stopped while the form is on top and restarted after, so it loads its rows
		// again.
		list.pause().stop();
		Activity form = build(intent).get();
		fill.accept(form);
		form.findViewById(save).performClick();
		// A form closes itself only after a successful save.
		TestSupport.idleUntil(form::isFinishing, 10000);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		list.restart().resume();
	}

	/**
	 * Fills the work experience form; both dates fall on 1 July of the given years.
	 */
	private static void work(Activity f, String company, int from, int to, String pay) {
		type(f, R.id.et_resume_work_experience_company_name, company);
		type(f, R.id.et_resume_work_experience_job_name, "普工");
		choose(f, R.id.tv_resume_work_experience_pay, pay);
		pickDate(f, R.id.tv_resume_work_experience_start_time, from, 7, 1);
		pickDate(f, R.id.iv_resume_work_experience_end_time, to, 7, 1);
		type(f, R.id.et_resume_work_experience_job_content, "装配");
	}

	private static ModelResumeWorkExperienceManagement row(ListView list, int position) {
		return (ModelResumeWorkExperienceManagement) list.getAdapter().getItem(position);
	}

	/** Taps the date field, sets the date in DialogBirthdayActivity, confirms; hands its result back. */
	private static void pickDate(Activity from, int field, int year, int month, int day) {
		from.findViewById(field).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		DialogBirthdayActivity dialog = Robolectric.buildActivity(DialogBirthdayActivity.class, intent).setup().get();
		((DatePicker) dialog.findViewById(R.id.dp_datepicker)).updateDate(year, month - 1, day);
		dialog.findViewById(R.id.tv_dlg_birthday_submit).performClick();
		assertTrue(dialog.isFinishing());
		// Passes the dialog's result code and intent back to the calling screen as the system
		// would.
		shadowOf(from).receiveResult(intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	/** Taps a picker and chooses an entry of the list dialog it shows. */
	private static void choose(Activity a, int picker, String text) {
		a.findViewById(picker).performClick();
		pick(text);
	}

	private static void pick(String text) {
		// The list dialog most recently shown.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_region);
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Entries are compared to the text with equals, so the first exact match is clicked.
			if (adapter.getItem(i).equals(text)) {
				list.performItemClick(null, i, i);
				TestSupport.idleUntil(() -> true, 0);
				return;
			}
		}
		// No entry matched, so the test fails naming the text.
		throw new AssertionError(text + " is not offered");
	}




	/** Until each image view shows a picture from the network (the placeholders are shapes). */
	private static void waitForPictures(Activity a, int... ids) {
		TestSupport.idleUntil(() -> {
			// Returns false as long as any of the given views still shows its placeholder.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // Volley's ImageLoader hands out its replies after 100 ms
			for (int id : ids) {
				if (!TestSupport.showsPicture((ImageView) a.findViewById(id))) {
					return false;
				}
			}
			return true;
		}, 10000);
	}

	private static int drawableOf(Activity a, int id) {
		// The resource id the view's background was made from, to compare against drawable ids.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Lets a screen's first request come back when nothing on it shows the reply (an empty resume). */
	private static void settle() {
		// A one-element array, since the lambda cannot assign a captured local; the condition
		// holds from the 81st call on.
		int[] rounds = {0};
		TestSupport.idleUntil(() -> ++rounds[0] > 80, 5000); // about 0.8 s
	}

	/** A small JPEG picture at this path, as a camera or the album would have it. */
	private static File picture(File file) throws Exception {
		// Creates the folders, so a path under a folder that does not exist yet can be written.
		file.getParentFile().mkdirs();
		// A 64x48 bitmap written as a JPEG at quality 90.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** The device's media store as AlbumHelper reads it: one album holding one picture, no thumbnails. */
	private static class MediaStoreWith extends ContentProvider {
		/**
		 * The one picture the album query returns.
		 */
		private final File picture;
		/** The file the camera was given, scanned into the store, and its content Uri. */
		File scanned;
		Uri scannedUri;

		private MediaStoreWith(File picture) {
			this.picture = picture;
		}

		static MediaStoreWith install(File picture) {
			// Registered under the media store authority, so the app's media store queries and
			// scan calls reach this provider.
			ProviderInfo info = new ProviderInfo();
			info.authority = MediaStore.AUTHORITY;
			MediaStoreWith provider = new MediaStoreWith(picture);
			provider.attachInfo(RuntimeEnvironment.getApplication(), info);
			ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
			return provider;
		}

		/** MediaStore.scanFile, which Android runs on the file Uri handed to the camera: its content Uri. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Records the file to scan from the argument and hands back one fixed content Uri in
			// the bundle's stream extra.
			scanned = new File(arg);
			scannedUri = Uri.parse("content://media/external/images/media/2");
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, scannedUri);
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Every URI but the external images one gets an empty cursor, so thumbnail queries
			// find nothing.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				JSONObject row = new JSONObject();
				try {
					row.put(MediaStore.Images.Media._ID, "1").put(MediaStore.Images.Media.BUCKET_ID, "7")
							.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Album").put(MediaStore.Images.Media.DATA, picture.getPath());
				} catch (Exception e) {
					throw new AssertionError(e);
				}
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// Each requested column takes its value from the row, or null when the row has
					// no such column.
					values[i] = row.opt(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
