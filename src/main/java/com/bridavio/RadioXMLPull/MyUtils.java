/*
 * Scales a bitmap to the exact width and height given, optionally filtered.
 */
package com.bridavio.RadioXMLPull;

import android.graphics.Bitmap;

public class MyUtils {

	public static Bitmap rescaledBitmap(Bitmap bitmap, int width, int height, boolean filter) {
		return Bitmap.createScaledBitmap(bitmap, width, height, filter);
	}

}
