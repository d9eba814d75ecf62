package com.bridavio.fmlink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridavio.fmlink.StreamingMediaPlayer.StreamingMediaPlayerActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app's screens as the system and its main looper would, for the tests and the start. */
public class Screens {

	/**
	 * Serves the station, then starts the app's launcher activity and runs it until it starts
	 * its next activity, whose intent is returned. The player's stream, kept across screens, is
	 * forgotten first, as in a new process.
	 */
	public static Intent launch() throws Exception {
		StationServer.start();
		// A private static field, so it is reached by reflection. Clearing it stops a stream from
		// an earlier test carrying over.
		Field currentStream = StreamingMediaPlayerActivity.class.getDeclaredField("currentStream");
		currentStream.setAccessible(true);
		currentStream.set(null, null);
		Context app = RuntimeEnvironment.getApplication();
		// Starts the manifest's launcher screen and returns the first activity it starts.
		return nextStarted(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
	}

	/** Starts MainPlayer from the intent and returns the intent of its tab with that tag. */
	public static Intent tab(Intent mainPlayer, String tag) throws Exception {
		MainPlayer main = (MainPlayer) start(mainPlayer);
		// The tab's content intent is returned without being started.
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	/** Creates, starts and resumes the activity that the intent names, as the system would. */
	public static Activity start(Intent intent) throws ClassNotFoundException {
		return controller(intent).get();
	}

	/** The same, with the controller that destroys the activity when done. */
	public static ActivityController<? extends Activity> controller(Intent intent) throws ClassNotFoundException {
		// Throws if the class can't be found, or if it is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs the main looper until the activity starts another one, and returns its intent. */
	public static Intent nextStarted(Activity activity) throws Exception {
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so the one it returns is kept in the array.
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Runs the main looper, as background work reports to it, until the condition holds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms each give about 10 seconds before the timeout.
		for (int i = 0; i < 200; i++) {
			// Runs the tasks queued on the main looper, so results that background work posts
			// there get delivered.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts that a view and its children show, joined. */
	public static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String text = texts(group.getChildAt(i));
				if (text.length() > 0) {
					// Empty texts are skipped and the rest are joined with single spaces, for
					// example "Radio" and "Playing" give "Radio Playing".
					out.append(out.length() > 0 ? " " : "").append(text);
				}
			}
		}
		return out.toString();
	}

}
