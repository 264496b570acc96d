/*
 * Robolectric tests that drive the account screens against a local backend from TestSupport:
 * sign-up by SMS code, login, password reset, logout, automatic login at start, and forced
 * updates. Accounts use random phone numbers and are made either through the screens or directly
 * in the server's store under its lock. Screens are chained with tap, which returns the intent a
 * click starts, and open, which builds that activity. Waits for replies go through idleUntil with
 * a time limit. Several tests end by checking that paths carrying phones, codes or passwords never
 * reached the server over plain HTTP.
 */
package com.nortevex.joinus;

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
import android.webkit.WebView;
import android.widget.TextView;

import com.nortevex.joinus.activity.FirstStartPageActivity;
import com.nortevex.joinus.activity.JobDetailsInfoActivity;
import com.nortevex.joinus.activity.LoginActivity;
import com.nortevex.joinus.activity.MainActivity;
import com.nortevex.joinus.activity.RegisterStepTwoActivity;
import com.nortevex.joinus.activity.ResetPasswordActivity;
import com.nortevex.joinus.activity.SettingActivity;
import com.nortevex.joinus.activity.SplashActivity;
import com.nortevex.joinus.server.BackendServer;
import com.nortevex.joinus.util.MD5Tool;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in, reset the password, log out, auto-login, forced update. */
@RunWith(TestSupport.Runner.class)
public class AccountTest {

	private static final Random random = new Random();
	private BackendServer server;

	@Before
	public void startServer() {
		server = TestSupport.server();
		// a fresh process: no screen of an earlier test is still listed
		MyApplication.activityList.clear();
		// The static screen reference is cleared too, so nothing from an earlier test can be
		// reached through it.
		JobDetailsInfoActivity.activity = null;
	}

	@Test
	public void signUpBySmsCodeEndsLoggedInOnMain() throws Exception {
		String phone = freshPhone();
		Activity register = open(tap(toLogin(main()), R.id.tv_login_register_text));
		// The screen itself rejects ten digits with a toast, before any request is sent.
		type(register, R.id.et_cellphone, "1234567890");
		register.findViewById(R.id.btn_get_auth_code).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_cellphone, phone);
		// With a valid phone, asking for a code moves on to step two.
		Activity two = open(tap(register, R.id.btn_get_auth_code));

		// the terms link shows the server's page
		Activity terms = open(tap(two, R.id.tv_protocol));
		// The URL loaded into the terms WebView is fetched directly and checked to be the
		// registration agreement.
		String url = shadowOf((WebView) terms.findViewById(R.id.wv_jsd_protocol_details)).getLastLoadedUrl();
		InputStream in = new URL(url).openStream();
		assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户注册协议"));
		in.close();

		// Asking again for a code is confirmed by the send hint naming the phone, which the test
		// waits for.
		two.findViewById(R.id.btn_again_get_auth_code).performClick();
		TestSupport.idleUntil(() -> text(two, R.id.tv_register_send_hint).contains(phone), 10000);
		String code = server.lastSmsCode(phone);
		// Picks a code that always differs from the real one: "1111" when the server sent "0000",
		// otherwise "0000".
		type(two, R.id.et_auth_code, code.equals("0000") ? "1111" : "0000");
		type(two, R.id.et_password, "secret1");
		two.findViewById(R.id.btn_register).performClick();
		TestSupport.idleUntil(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast()), 10000);

		type(two, R.id.et_auth_code, code);
		MainActivity main = (MainActivity) open(tap(two, R.id.btn_register));
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		// The server stores the MD5 of the password, so the app sends the hash and not the plain
		// text.
		assertEquals(MD5Tool.md5("secret1"), server.account(phone).password);
		main.findViewById(R.id.rlayout_mainactivity_oneself).performClick();
		// idleUntil is given a condition that is already true and a zero limit, so it makes a
		// single pass before the header is read.
		TestSupport.idleUntil(() -> true, 0);
		assertEquals(phone + "欢迎您！", text(main, R.id.tv_oneself_top_text));
		assertNoneInClear("/app.php/app/sendsms", "/app.php/app/checksms", "/app.php/app/newuser");
	}

	@Test
	public void signUpRefusesPhoneWithAccount() {
		// The account exists only on the server. Step two is opened directly, with the phone in
		// the "cellphone" extra.
		String phone = account("secret1");
		Intent intent = new Intent().putExtra("cellphone", phone);
		Activity two = open(intent.setClassName("com.nortevex.joinus", RegisterStepTwoActivity.class.getName()));
		two.findViewById(R.id.btn_again_get_auth_code).performClick();
		TestSupport.idleUntil(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// No code was sent for a phone that already has an account.
		assertNull(server.lastSmsCode(phone));
	}

	@Test
	public void logInFromMeTabShowsAccount() {
		String phone = account("secret1");
		Activity login = toLogin(main());
		// The leading 1 becomes 2, so 15… turns into 25…, which the screen refuses as a phone
		// number.
		type(login, R.id.et_account, "2" + phone.substring(1));
		type(login, R.id.et_password, "secret1");
		Dialog shown = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.btn_login_submit).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(shown, ShadowDialog.getLatestDialog()); // no wait dialog: nothing was asked

		type(login, R.id.et_account, phone);
		// The right phone with a wrong password makes the server refuse, which shows the same
		// failure toast.
		type(login, R.id.et_password, "secret2");
		login.findViewById(R.id.btn_login_submit).performClick();
		TestSupport.idleUntil(() -> "登录失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 10000);

		type(login, R.id.et_password, "secret1");
		server.setFailing("/app.php/app/login", true); // the network drops the login: said, not waited on
		try {
			// The toast count taken before the click tells a new toast apart from the earlier one
			// with the same text.
			int toasts = ShadowToast.shownToastCount();
			login.findViewById(R.id.btn_login_submit).performClick();
			// This is the wait dialog that the click opens, and it must be closed once the failure
			// is reported.
			Dialog wait = ShadowDialog.getLatestDialog();
			TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
			assertEquals("登录失败,请稍后再试", ShadowToast.getTextOfLatestToast());
			assertFalse(wait.isShowing());
		} finally {
			// Restored in finally so that later logins reach the server again.
			server.setFailing("/app.php/app/login", false);
		}
		Activity main = open(tap(login, R.id.btn_login_submit));
		assertEquals(phone + "欢迎您！", text(main, R.id.tv_oneself_top_text));
		// A successful login closes the login screen as it opens the main screen.
		assertTrue(login.isFinishing());
		assertNoneInClear("/app.php/app/login");
	}

	@Test
	public void resetForgottenPasswordThenLogIn() {
		String phone = account("secret1");
		Activity reset = open(tap(toLogin(main()), R.id.tv_forget_password));
		type(reset, R.id.et_account, phone);
		reset.findViewById(R.id.btn_get_auth_code).performClick();
		// The button's countdown in seconds shows that the code was sent.
		TestSupport.idleUntil(() -> text(reset, R.id.btn_get_auth_code).contains("秒"), 10000);
		type(reset, R.id.et_auth_code, server.lastSmsCode(phone));
		Activity two = open(tap(reset, R.id.btn_next));
		type(two, R.id.et_new_password, "newpass1");
		Activity three = open(tap(two, R.id.btn_set_new_passwrod));
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

		Activity login = open(tap(three, R.id.btn_back_login));
		type(login, R.id.et_account, phone);
		type(login, R.id.et_password, "newpass1");
		// Logging in with the new password opens the main screen. Only the intent is checked.
		assertEquals(MainActivity.class.getName(), tap(login, R.id.btn_login_submit).getComponent().getClassName());
		assertNoneInClear("/app.php/app/sendsms", "/app.php/app/checksms", "/app.php/app/forget");
	}

	@Test
	public void resetRefusesUnknownPhone() {
		String phone = freshPhone();
		// Built directly, without going through the main and login screens.
		Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		type(reset, R.id.et_account, phone);
		reset.findViewById(R.id.btn_get_auth_code).performClick();
		TestSupport.idleUntil(() -> "该手机尚未注册".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertNull(server.lastSmsCode(phone));
	}

	@Test
	public void logOutInSettings() {
		// The main screen is started with the intent that a real login produced, so it begins
		// logged in.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				logIn(account("secret1"), "secret1")).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.rlayout_my_setting).performClick();
		Activity setting = open(shadowOf(main).getNextStartedActivity());
		assertEquals(SettingActivity.class, setting.getClass());
		// The main screen goes to the background before logout and comes back after it, so the
		// header is checked after a return to the front.
		controller.pause().stop();
		setting.findViewById(R.id.btn_setting_logout).performClick();
		assertTrue(setting.isFinishing());
		controller.restart().resume();

		assertEquals("点击登录", text(main, R.id.tv_oneself_top_text));
		main.findViewById(R.id.rlayout_my_resume).performClick();
		// Once logged out, the resume row asks for a login.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void autoLoginAtStartKeepsNickname() throws Exception {
		String phone = account("secret1");
		logIn(phone, "secret1");
		assertEquals(phone, MyApplication.instance.getUserNickname());
		// The resume to change is found through the account's resumeId.
		synchronized (server.store) { // the user fills in the resume's name elsewhere
			server.store.resumes.get(server.account(phone).resumeId).put("truename", "王小明");
		}

		Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup();
		// A new start logs in again by itself and takes the nickname from the resume's name.
		TestSupport.idleUntil(() -> "王小明".equals(MyApplication.instance.getUserNickname()), 10000);
		assertEquals(phone, MyApplication.instance.getUserCellphone());
		assertNoneInClear("/app.php/app/login");
	}

	@Test
	public void forcedUpdateStopsTheNextStart() throws Exception {
		// A copy of the published version made through its JSON text, restored in finally so that
		// later starts are not asked to update.
		JSONObject seed = new JSONObject(server.store.version.toString());
		String apk = "http://jobsite.example/download/joinus-2.0.apk";
		try {
			server.publishVersion("2.0", "", apk, 1, 1); // forced up to versionCode 1, the app's
			// Under the first publication, the start still goes straight to the first-start page.
			assertEquals(FirstStartPageActivity.class.getName(), start().getComponent().getClassName());
			TestSupport.idleUntil(() -> MyApplication.instance.getVersionJsonInfo().contains("2.0"), 10000);

			server.publishVersion("2.0", "", apk, 1, 0); // forced only below versionCode 1
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("版本过低,请您尽快升级APP.", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
			TestSupport.idleUntil(() -> MyApplication.instance.getVersionJsonInfo().contains("\"isforcedversion\":0"), 10000);
			// While the update dialog is up, the splash starts nothing.
			assertNull(shadowOf(splash).getNextStartedActivity());
			dialog.findViewById(R.id.btn_ok).performClick();
			// Pressing OK starts an intent whose data is the APK address.
			assertEquals(apk, shadowOf(splash).getNextStartedActivity().getDataString());

			assertEquals(FirstStartPageActivity.class.getName(), start().getComponent().getClassName());
		} finally {
			server.publishVersion(seed.getString("version"), seed.getString("versionUpdateText"),
					seed.getString("editionurl"), seed.getInt("isforced"), seed.getInt("isforcedversion"));
		}
	}

	/** Phones, codes and passwords go to these paths over TLS only. */
	private void assertNoneInClear(String... paths) {
		for (String path : paths) {
			assertFalse(path + " was sent over plain HTTP", server.sentInClear(path));
		}
	}

	/** Starts the app as the launcher does; returns what the splash opens at once. */
	private static Intent start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup().get();
		return shadowOf(splash).getNextStartedActivity();
	}

	/** A phone no test used before. */
	private static String freshPhone() {
		// "15" plus nine zero-padded digits gives eleven digits. For example, nextInt returning 42
		// gives "15000000042".
		return "15" + String.format("%09d", random.nextInt(1000000000));
	}

	/** An account with a fresh phone, as sign-up leaves it on the server; returns the phone. */
	private String account(String password) {
		String phone = freshPhone();
		synchronized (server.store) {
			try {
				// Any failure becomes an AssertionError, so callers need no throws clause.
				server.store.newAccount(phone, MD5Tool.md5(password));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		return phone;
	}

	private static MainActivity main() {
		// A main screen built with no intent, through a full setup.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Logs in through the "me" tab; returns the intent of the main screen the login opens. */
	private static Intent logIn(String phone, String password) {
		Activity login = toLogin(main());
		type(login, R.id.et_account, phone);
		type(login, R.id.et_password, password);
		// Only the intent is returned, so the caller decides how to start the main screen.
		return tap(login, R.id.btn_login_submit);
	}

	/** From the main screen's "me" tab, logged out, to the login screen. */
	private static LoginActivity toLogin(MainActivity main) {
		// The header leads to login only while the user is logged out.
		main.findViewById(R.id.rlayout_mainactivity_oneself).performClick();
		return (LoginActivity) open(tap(main, R.id.tv_oneself_top_text));
	}




}
