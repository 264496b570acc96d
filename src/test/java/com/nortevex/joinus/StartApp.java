package com.nortevex.joinus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nortevex.joinus.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the backend replacement, then the app as a new user meets it (splash, first-start page,
 * main screen). Prints each screen's activity and visible texts and saves target/start-N-name.png.
 * Not part of the default test run; see the README for the command.
 */
@RunWith(TestSupport.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

	private int screens;

	@Test
	public void start() throws Exception {
		System.out.println("backend replacement: " + TestSupport.server());

		Activity splash = Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup().get();
		show(splash, "splash");

		// a fresh install: the splash opens the first-start page at once
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity first = TestSupport.open(next);
		// the dictionary and the featured jobs load meanwhile
		TestSupport.idleUntil(() -> MyApplication.instance.getPositionData().length() > 0
				&& MyApplication.instance.getCommonData().length() > 0, 15000);
		show(first, "first-start");

		first.findViewById(R.id.iv_start_to_login).performClick();
		Activity main = TestSupport.open(shadowOf(first).getNextStartedActivity());
		// about two seconds for the job logos (Volley's ImageLoader hands them over after a delay)
		for (int i = 0; i < 200; i++) {
			// Both steps are needed: idling runs only what is already posted to the main looper,
			// and the sleep gives Volley's threads real time to deliver.
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		show(main, "main");

		main.findViewById(R.id.rlayout_mainactivity_oneself).performClick();
		// Idles the main looper once (true condition, zero timeout), so the tab switch is laid out
		// before the capture.
		TestSupport.idleUntil(() -> true, 0);
		show(main, "main-me");
	}

	/** Prints the activity and its visible texts, saves a PNG of its window. */
	private void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Counted before naming, so files run start-1-splash.png, start-2-first-start.png and on.
		screens++;
		System.out.println();
		System.out.println("== screen " + screens + ": " + activity.getClass().getName());
		for (String text : StartTest.texts(root)) {
			System.out.println("   " + text.replace('\n', ' '));
		}
		// The qualifiers give a 360x640 dp screen, 540x960 px at hdpi's 1.5 scale; a zero width or
		// height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The class's NATIVE graphics mode is what makes this draw actual pixels.
		root.draw(new Canvas(bitmap));
		// The target folder must already exist, or FileOutputStream throws FileNotFoundException.
		File file = new File("target", "start-" + screens + "-" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   -> " + file.getAbsolutePath());
	}
}
