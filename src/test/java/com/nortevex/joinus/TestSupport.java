package com.nortevex.joinus;

import com.nortevex.joinus.server.BackendServer;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tests' one helper: starts the backend replacement once and waits on the main looper until
 * what a test expects has appeared (Volley and the app's Timers deliver to the main looper).
 */
public class TestSupport {

	/** The backend replacement, started on first use. */
	public static BackendServer server() {
		return BackendServer.start();
	}

	/** Runs the main looper until cond holds; AssertionError after about timeoutMs of waiting. */
	public static void idleUntil(BooleanSupplier cond, long timeoutMs) {
		// Waiting is counted in sleeps: System time read from test code may be Robolectric's clock.
		for (long waited = 0; ; waited += 10) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return;
			}
			if (waited >= timeoutMs) {
				throw new AssertionError("condition not met within " + timeoutMs + " ms");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** True when the view shows a picture that was loaded, not a placeholder from the resources. */
	public static boolean showsPicture(ImageView view) {
		Drawable drawable = view.getDrawable();
		return drawable instanceof BitmapDrawable && Shadows.shadowOf(drawable).getCreatedFromResId() <= 0;
	}
}
