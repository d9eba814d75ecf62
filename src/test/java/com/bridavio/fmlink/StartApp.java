package com.bridavio.fmlink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B -q test -Dtest=StartApp): with the station's stand-in
 * served, it does the launcher's part, runs SplashScreen until it starts its next activity,
 * launches that one and then the activity of its first tab, and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent next = Screens.launch();
		System.out.println("SplashScreen started " + next.getComponent().getShortClassName());
		TabHost tabs = ((MainPlayer) Screens.start(next)).getTabHost();
		for (String tag : new String[] { "player", "news", "contact" }) {
			System.out.println("tab: " + shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorLabel());
		}
		Activity player = Screens.start(shadowOf(shadowOf(tabs).getSpecByTag("player")).getContentAsIntent());
		String shown = "";
		// Stops at a status that starts with "Playing", or after 100 rounds of 100 ms, about 10
		// seconds, without failing.
		for (int i = 0; i < 100 && !shown.startsWith("Playing"); i++) {
			// Prints only when the status changes.
			if (!Screens.text(player, R.id.playstatus).equals(shown)) {
				shown = Screens.text(player, R.id.playstatus);
				System.out.println("player: " + Screens.texts(player.findViewById(android.R.id.content)));
			}
			Thread.sleep(100);
			// Runs one main-looper task per round, so each status change can be seen.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

}
