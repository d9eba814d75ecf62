/*
 * Checks that the main screen's tabs start the right activities, and that each tab's screen asks
 * before leaving on back.
 */
package com.bridavio.fmlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.bridavio.fmlink.StreamingMediaPlayer.StreamingMediaPlayerActivity;
import com.bridavio.fmlink.rssreader.ui.RSSListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainPlayerTest {

	@Test
	public void tabsStartThePlayerTheNewsAndTheContactForm() throws Exception {
		Intent main = Screens.launch();
		// Each tab's intent is looked up by its tag and must name the expected activity class.
		assertEquals(StreamingMediaPlayerActivity.class.getName(),
				Screens.tab(main, "player").getComponent().getClassName());
		assertEquals(RSSListActivity.class.getName(), Screens.tab(main, "news").getComponent().getClassName());
		assertEquals(ContactActivity.class.getName(), Screens.tab(main, "contact").getComponent().getClassName());
	}

	/** Back on each tab's screen asks before leaving: "No" stays, "Yes" leaves. */
	@Test
	public void backAsksBeforeLeaving() throws Exception {
		Intent main = Screens.launch();
		for (String tag : new String[] { "player", "news", "contact" }) {
			Activity screen = Screens.start(Screens.tab(main, tag));
			// onKeyDown must consume back, returning true, and open a confirmation dialog instead
			// of closing the screen.
			assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
			// Here the positive button is No: it closes the dialog and the screen keeps running.
			exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The dialog's dismissal is awaited through the main looper before the screen's state
			// is checked.
			Screens.waitUntil(() -> !exit.isShowing());
			assertFalse(tag, screen.isFinishing());

			// A second back opens a new dialog, whose negative button, Yes, must finish the
			// screen; the test waits for that rather than checking at once.
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Screens.waitUntil(screen::isFinishing);
		}
	}

}
