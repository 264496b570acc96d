/*
 * Drives the app under Robolectric from the launcher intent: each test builds SplashActivity,
 * reads the intent it starts, opens that screen with TestSupport.open and taps on to the next. The
 * backend replacement is started before every test, ahead of any launch. The first test waits for
 * MyApplication's position data, parses it and looks for the first two company names among the
 * texts collected from the main window. The second passes the first-start page, waits for the
 * splash image file, then expects a new splash to lead to MainActivity.
 */
package com.nortevex.joinus;

import static com.nortevex.joinus.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevex.joinus.activity.FirstStartPageActivity;
import com.nortevex.joinus.activity.MainActivity;
import com.nortevex.joinus.activity.SplashActivity;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.util.JsonParseUtil;
import com.nortevex.photoall.FileUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Launch, first-start page, main screen with the featured jobs. */
@RunWith(TestSupport.Runner.class)
public class StartTest {

	@Before
	public void startServer() {
		TestSupport.server();
	}

	@Test
	public void freshInstallReachesFeaturedJobsThroughFirstStartPage() throws Exception {
		// launch() reads the started intent right after setup without idling, so the splash must
		// start its next screen during setup.
		Intent next = launch();
		assertEquals(FirstStartPageActivity.class.getName(), next.getComponent().getClassName());
		// the featured jobs arrive while the first-start page is shown
		TestSupport.idleUntil(() -> MyApplication.instance.getPositionData().length() > 0, 10000);
		MainActivity main = (MainActivity) open(passFirstStartPage(next));

		LinkedList<ModelGetJob> featured = JsonParseUtil.positionJsonParse(MyApplication.instance.getPositionData());
		// Indexes 0 and 1 are read below, so fewer than two jobs fails here rather than with an
		// IndexOutOfBoundsException.
		assertTrue(featured.size() >= 2);
		List<String> texts = texts(main.getWindow().getDecorView());
		// The message is the whole text list, so a failure shows what the screen held instead.
		assertTrue(texts.toString(), texts.contains(featured.get(0).getCompanyName()));
		assertTrue(texts.toString(), texts.contains(featured.get(1).getCompanyName()));
	}

	@Test
	public void secondLaunchGoesStraightToMain() {
		passFirstStartPage(launch());
		assertTrue(MyApplication.instance.getStartPageFlag());
		// the first launch downloads the splash image that the next one shows
		TestSupport.idleUntil(() -> FileUtils.isFileExist(FileUtils.IMAGE_NAME + ".JPEG"), 10000);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
		// This time the splash starts its next screen later, so the main looper runs until one
		// appears, 10 s at most.
		TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The app's package and SplashActivity are named explicitly; StartApp launches with this too.
	 */
	static Intent launcherIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName("com.nortevex.joinus", SplashActivity.class.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/** Starts the app as the launcher does; returns what the splash opens at once. */
	private Intent launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Opens the first-start page, taps its button; returns what it opens. */
	private Intent passFirstStartPage(Intent intent) {
		Activity first = open(intent);
		first.findViewById(R.id.iv_start_to_login).performClick();
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The texts of the shown, not clipped away TextViews (buttons included), depth first. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// isShown is false when the view or any ancestor is hidden, so the whole subtree is
		// skipped.
		if (!view.isShown()) {
			return;
		}
		// A TextView clipped fully out of its parents has no visible rect and is dropped; trimming
		// turns "  Apply \n" into "Apply" and drops whitespace-only text.
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0) {
				texts.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
