package com.nortevex.joinus;

import com.android.volley.NetworkDispatcher;
import com.nortevex.joinus.server.BackendServer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tests' one helper: starts the backend replacement once, waits on the main looper until
 * what a test expects has appeared (Volley and the app's Timers deliver to the main looper), and
 * goes from screen to screen as a user does.
 */
public class TestSupport {

	/**
	 * Robolectric's runner, leaving org.apache.http to the test classpath (httpclient, before
	 * android-all there): android-all holds a few old classes of it, which Robolectric would
	 * otherwise mix with httpclient's, and UploadService could not open a TLS connection.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// The trailing dot limits this to org.apache.http and its subpackages, not packages
			// that merely begin with that name.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http.").build();
		}
	}

	/** The backend replacement, started on first use. */
	public static BackendServer server() {
		return BackendServer.start();
	}

	/** Volley's network threads alive now; with the app's one queue their number stays the same. */
	public static long volleyThreads() {
		// Counts over every thread in the JVM; Volley's default queue runs 4 dispatchers, so one
		// queue shows 4.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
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

	/** Taps the view; returns the screen that this starts. */
	public static Intent tap(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		return next(activity);
	}

	/** The next screen that the activity starts, once it has started one (10 s at most). */
	public static Intent next(Activity activity) {
		// peek leaves the intent in place; get removes it, so the next call sees the following
		// screen.
		idleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null, 10000);
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	/** Opens the screen that the intent names, as the system does. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			// The intent must name an explicit component, or getComponent() gives null here.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Idles once so that what onCreate and onResume posted has run before the caller looks
			// at the screen.
			idleUntil(() -> true, 0);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * setText sets the text directly rather than typing it keystroke by keystroke.
	 */
	public static void type(Activity activity, int viewId, String text) {
		((TextView) activity.findViewById(viewId)).setText(text);
	}

	public static String text(Activity activity, int viewId) {
		return text(activity.getWindow().getDecorView(), viewId);
	}

	public static String text(View view, int viewId) {
		return ((TextView) view.findViewById(viewId)).getText().toString();
	}

	/** A field that a view or stand-in keeps to itself, read as it is now. */
	public static Object field(Object owner, String name) throws Exception {
		// Walks from the runtime class upward, so a superclass's private field is found too; the
		// first match wins.
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == Object.class) {
					throw e;
				}
			}
		}
	}

	/** True when the view shows a picture that was loaded, not a placeholder from the resources. */
	public static boolean showsPicture(ImageView view) {
		Drawable drawable = view.getDrawable();
		// A bitmap decoded from downloaded bytes has no resource id, so any value not above 0
		// counts as loaded.
		return drawable instanceof BitmapDrawable && Shadows.shadowOf(drawable).getCreatedFromResId() <= 0;
	}
}
