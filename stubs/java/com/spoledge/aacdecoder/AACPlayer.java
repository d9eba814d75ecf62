/*
 * Stand-in for the AAC decoder library's player; the library is served by no registry.
 * On its own thread it opens the stream's URL and reads it. Decoding and the audio device are
 * not rebuilt, so the bytes read are dropped; the buffer capacities are therefore unused.
 */
package com.spoledge.aacdecoder;

import java.io.InputStream;
import java.net.URL;

public class AACPlayer {

	private final PlayerCallback playerCallback;
	private volatile boolean stopped = false;

	public AACPlayer(PlayerCallback playerCallback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
		this.playerCallback = playerCallback;
	}

	public void playAsync(final String url) {
		new Thread(new Runnable() {
			public void run() {
				play(url);
			}
		}, "AACPlayer").start();
	}

	/**
	 * Started when the first bytes arrive; stopped when the stream ends or stop() is called.
	 */
	private void play(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				byte[] buffer = new byte[4096];
				boolean started = false;
				while (!stopped && in.read(buffer) != -1) {
					if (!started) {
						started = true;
						playerCallback.playerStarted();
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			playerCallback.playerException(e);
			return;
		}
		// no decoding is done, so there is no decoding performance to report
		playerCallback.playerStopped(0);
	}

	public void stop() {
		stopped = true;
	}

}
