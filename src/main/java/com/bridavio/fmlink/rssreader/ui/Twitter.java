/*
 * A list of Tweet objects with no behaviour beyond ArrayList.
 */
package com.bridavio.fmlink.rssreader.ui;

import java.util.ArrayList;

public class Twitter extends ArrayList<Tweet>
{
	private static final long serialVersionUID = 1L;

	public Twitter()
	{
		super();
	}
	
}
