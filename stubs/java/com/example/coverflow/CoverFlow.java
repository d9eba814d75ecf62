/*
 * Stand-in for the cover flow view, which no registry serves: a plain Gallery. The original's
 * 3D tilt of the covers is rendering and is not rebuilt.
 */
package com.example.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class CoverFlow extends Gallery {

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
