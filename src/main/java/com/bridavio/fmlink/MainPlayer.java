/*
 * Hosts three tabs, each running its own activity: the player under tag player, the news list
 * under news and the contact form under contact. The tests look tabs up by these tags.
 */
package com.bridavio.fmlink;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.bridavio.fmlink.StreamingMediaPlayer.StreamingMediaPlayerActivity;
import com.bridavio.fmlink.rssreader.ui.RSSListActivity;

/**
 * The main screen: the player, the news and the contact form, a tab each.
 */
public class MainPlayer extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		// The order of the addTab calls is the on-screen order, and the first tab added, the
		// player, is the one shown at start.
		tabHost.addTab(tabHost.newTabSpec("player").setIndicator("Radio")
				.setContent(new Intent(this, StreamingMediaPlayerActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("news").setIndicator("News")
				.setContent(new Intent(this, RSSListActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("contact").setIndicator("Contact")
				.setContent(new Intent(this, ContactActivity.class)));
	}

}
