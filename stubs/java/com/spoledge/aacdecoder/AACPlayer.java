/*
 * Stand-in for the AAC decoder library's player; the library is served by no registry.
 * On its own thread it opens the stream's URL and reads it. Decoding and the audio device are
 * not rebuilt, so the bytes read are dropped. The audio buffer's capacity is used: as a decoding
 * player starts only with a full audio buffer, playerStarted comes once the stream has been read
 * for that many milliseconds. The decode buffer's capacity is unused.
 */
package com.spoledge.aacdecoder;

import java.io.InputStream;
import java.net.URL;

public class AACPlayer {

	private final PlayerCallback playerCallback;
	private final int audioBufferCapacityMs;
	private volatile boolean stopped = false;

	public AACPlayer(PlayerCallback playerCallback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
		this.playerCallback = playerCallback;
		this.audioBufferCapacityMs = audioBufferCapacityMs;
	}

	public void playAsync(final String url) {
		new Thread(new Runnable() {
			public void run() {
				play(url);
			}
		}, "AACPlayer").start();
	}

	/**
	 * Started once the audio buffer's capacity has been read; stopped when the stream ends or stop()
	 * is called.
	 */
	private void play(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				byte[] buffer = new byte[4096];
				long opened = System.currentTimeMillis();
				boolean started = false;
				// This never calls playerPCMFeedBuffer, unlike the library's player, which reports
				// its buffer fill while playing.
				while (!stopped && in.read(buffer) != -1) {
					if (!started && System.currentTimeMillis() - opened >= audioBufferCapacityMs) {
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
