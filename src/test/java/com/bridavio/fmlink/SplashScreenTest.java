/*
 * Checks the launcher's start-up. Online, it loads the station config, both streams' status and
 * the news before starting MainPlayer. Offline, it shows a message and starts nothing.
 */
package com.bridavio.fmlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bridavio.RadioXMLPull.model.AllStreamDetails;
import com.bridavio.RadioXMLPull.model.Config;
import com.bridavio.RadioXMLPull.model.Constants;
import com.bridavio.fmlink.rssreader.data.RSSItem;
import com.bridavio.fmlink.rssreader.data.RssDatabase;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void loadsTheStationStoresTheNewsAndStartsMainPlayer() throws Exception {
		// launch returns the splash's next started intent, which must be MainPlayer, and the
		// checks below then read the shared state the splash filled.
		assertEquals(MainPlayer.class.getName(), Screens.launch().getComponent().getClassName());

		assertEquals("FM Link", Config.getRadio().getName());
		assertEquals(2, Config.getRadio().getAllStream().size());
		// There is one details entry per stream, in config order, and indexes 0 and 1 each carry
		// their stream's current song.
		assertEquals(2, AllStreamDetails.getAllStreamDetails().size());
		assertEquals("Los Faros - Luz del puerto", AllStreamDetails.getStreamDetails(0).getCurrentsong());
		assertEquals("Marea Alta - Olas de enero", AllStreamDetails.getStreamDetails(1).getCurrentsong());
		// Three news items are held in memory, and the same three links are stored in the
		// database.
		assertEquals(3, Constants.itemList.size());
		// The links are collected in a sorted set, so the check does not depend on the order the
		// database returns them in.
		TreeSet<String> stored = new TreeSet<String>();
		for (RSSItem item : new RssDatabase(RuntimeEnvironment.getApplication()).getAllRssItem()) {
			stored.add(item.link);
		}
		assertEquals("[http://radio-host.example/news/concierto, http://radio-host.example/news/nuevo, "
				+ "http://radio-host.example/news/programacion]", stored.toString());
	}

	@Test
	public void offlineSaysNoInternetAndGoesNoFurther() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals("No Internet",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// With no connection the splash must stop after its message and start no activity.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

}
