package com.bridavio.RadioXMLPull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownload {

	/**
	 * The image at url, decoded with the given sample size; null when it can't be decoded.
	 */
	public static Bitmap DownloadImage(String url, int sampleSize) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The decoder keeps one pixel in every sampleSize along each side, so 4 gives an image a
		// quarter as wide and a quarter as high.
		options.inSampleSize = sampleSize;
		InputStream in = new URL(url).openStream();
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			// Closed even when decoding throws.
			in.close();
		}
	}

}
