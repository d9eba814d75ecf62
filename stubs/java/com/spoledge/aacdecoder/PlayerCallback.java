/*
 * Stand-in for the AAC decoder library's player callback; the library is served by no registry.
 * Only the methods that StreamingMediaPlayerActivity implements.
 */
package com.spoledge.aacdecoder;

public interface PlayerCallback {

	void playerStarted();

	void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs);

	void playerException(Throwable t);

	void playerStopped(int perf);

}
