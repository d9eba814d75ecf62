/*
 * Checks how SharedPreferencesHelper reads manifest settings and network state, and that
 * ResourcefromURL keeps banners in the order they were added.
 */
package com.bridavio.fmlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridavio.RadioXMLPull.model.Radio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void manifestPlaceholdersCountAsUnset() {
		Application app = RuntimeEnvironment.getApplication();
		// As the test name says, settings left as manifest placeholders count as unset: the splash
		// duration falls back to 2000, and each of the three tracking flags reads false.
		assertEquals(2000, SharedPreferencesHelper.getSplashDuration(app));
		assertFalse(SharedPreferencesHelper.trackFlurryAnalytics(app));
		assertFalse(SharedPreferencesHelper.trackGoogleAnalytics(app));
		assertFalse(SharedPreferencesHelper.trackMobclixSession(app));
	}

	@Test
	public void isOnlineFollowsTheNetworkState() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's default network is connected, so the app counts as online before any
		// change.
		assertTrue(SharedPreferencesHelper.isOnline(app));
		// A disconnected network and no active network at all must both count as offline.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(SharedPreferencesHelper.isOnline(app));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(SharedPreferencesHelper.isOnline(app));
	}

	@Test
	public void bannerUrlsKeepTheListsOrder() {
		// The offer list is static state, so it is emptied first, leaving only this test's two
		// entries.
		ResourcefromURL.removeAll();
		for (String banner : new String[] { "http://radio-host.example/b.png", "http://radio-host.example/a.png" }) {
			Radio offer = new Radio();
			offer.setBanner(banner);
			ResourcefromURL.addOffer(offer);
		}
		// The URLs are added out of alphabetical order, so getting that order back shows that
		// nothing sorts them.
		assertEquals("[http://radio-host.example/b.png, http://radio-host.example/a.png]",
				ResourcefromURL.getBannerUrl().toString());
	}

}
