/*
 * Drives the streaming player screen under Robolectric, starting it with the intent that the
 * launch flow builds for the "player" tab. The tests check the song info and status texts, the
 * volume seek bar, stop and restart, switching station through the cover flow and its dialog,
 * stopping on a ringing phone, and the alerts for missing streams. The controller field keeps the
 * running activity so that leave() can destroy it after each test. Status changes are awaited
 * rather than asserted at once.
 */
package com.bridavio.fmlink.StreamingMediaPlayer;

import static com.bridavio.fmlink.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;

import com.bridavio.RadioXMLPull.model.AllStreamDetails;
import com.bridavio.RadioXMLPull.model.StreamDetails;
import com.bridavio.fmlink.R;
import com.bridavio.fmlink.Screens;
import com.example.coverflow.CoverFlow;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private ActivityController<StreamingMediaPlayerActivity> controller;

	/** The player as MainPlayer's first tab starts it, after the splash has loaded the station. */
	private StreamingMediaPlayerActivity player(Runnable beforeStart) throws Exception {
		android.content.Intent tab = Screens.tab(Screens.launch(), "player");
		beforeStart.run();
		// setup() takes the activity through create, start and resume, so playback has begun by
		// the time the player is returned.
		controller = Robolectric.buildActivity(StreamingMediaPlayerActivity.class, tab).setup();
		return controller.get();
	}

	@After
	public void leave() {
		// Stays null if a test fails before any player is built.
		if (controller != null) {
			controller.destroy();
		}
	}

	private void waitForStatus(StreamingMediaPlayerActivity player, String status) throws Exception {
		Screens.waitUntil(() -> text(player, R.id.playstatus).equals(status));
	}

	/** The live threads of java.util.Timer, as the player refreshes the song info with one. */
	private static Set<Thread> timers() {
		Set<Thread> timers = new HashSet<Thread>();
		// A snapshot of the live threads. java.util.Timer names its unnamed threads "Timer-" plus
		// a counter, hence the prefix match.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) {
				timers.add(thread);
			}
		}
		return timers;
	}

	@Test
	public void playsFirstStreamSetsVolumeStopsStartsAndSwitches() throws Exception {
		// Taken before the player exists, so the last wait can require every live timer thread to
		// be one of these, meaning each one the player started has ended.
		Set<Thread> earlier = timers();
		StreamingMediaPlayerActivity player = player(() -> {});
		assertEquals("Los Faros - Luz del puerto", text(player, R.id.songname));
		assertEquals("128 kbps", text(player, R.id.songbitrate));
		assertEquals("Electro  |", text(player, R.id.songtype));
		waitForStatus(player, "Playing  |");
		((SeekBar) player.findViewById(R.id.seekbar_volume)).setProgress(3);
		// The seek bar's progress maps one to one onto the music stream volume: progress 3 gives
		// volume 3.
		assertEquals(3, ((AudioManager) player.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC));

		player.findViewById(R.id.playButton).performClick();
		waitForStatus(player, "Stopped  |");
		player.findViewById(R.id.playButton).performClick();
		// Buffering is shown as soon as the click returns, before the stream reports that it has
		// started.
		assertEquals("Buffering  |", text(player, R.id.playstatus));
		waitForStatus(player, "Playing  |");

		((CoverFlow) player.findViewById(R.id.coverflow)).performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quiere escuchar esta radio?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog hands its click to the main looper
		// Well past the old stream's stop (its reads return every 200 ms), the switch has settled.
		Thread.sleep(1000);
		Screens.waitUntil(() -> text(player, R.id.playstatus).equals("Playing  |")
				&& text(player, R.id.songname).equals("Marea Alta - Olas de enero"));
		assertEquals("64 kbps", text(player, R.id.songbitrate));
		assertEquals("Pop  |", text(player, R.id.songtype));
		player.findViewById(R.id.playButton).performClick();
		waitForStatus(player, "Stopped  |");
		// the stop ends the song-info timer of each stream played
		Screens.waitUntil(() -> earlier.containsAll(timers()));
	}

	@Test
	public void ringingPhoneStopsPlayback() throws Exception {
		StreamingMediaPlayerActivity player = player(() -> {});
		waitForStatus(player, "Playing  |");
		shadowOf((TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		waitForStatus(player, "Stopped  |");
	}

	@Test
	public void missingStreamsAreReported() throws Exception {
		player(() -> AllStreamDetails.removeAll());
		assertEquals("No available radio found!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Destroys the first player before a second one is built into the same field, which @After
		// then destroys.
		leave();

		// Only the host is set, so the first station has no stream address, which gives the second
		// alert, whose double space is part of its text.
		StreamDetails noAddress = new StreamDetails();
		noAddress.setIpaddress("host");
		player(() -> AllStreamDetails.getAllStreamDetails().set(0, noAddress));
		assertEquals("No stream  found",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

}
