/*
 * Keeps one static list of Radio objects shared by every caller, with add, indexed read, clear and
 * replace operations. getBannerUrl copies each radio's banner, in list order, into a new vector
 * and logs each one.
 */
package com.bridavio.fmlink;

import android.util.Log;

import com.bridavio.RadioXMLPull.model.Radio;

import java.util.Iterator;
import java.util.Vector;

public class ResourcefromURL {

	private static Vector<Radio> allOfferes = new Vector<Radio>();

	public static Vector<Radio> getAllOfferes() {
		return allOfferes;
	}

	public static void setAllOfferes(Vector<Radio> allOfferes) {
		ResourcefromURL.allOfferes = allOfferes;
	}

	public static void addOffer(Radio offer){
		allOfferes.add(offer);
	}

	/**
	 * pos must lie between 0 and size minus 1, or elementAt throws.
	 */
	public static Radio getOffer(int pos) {
		return allOfferes.elementAt(pos);
	}

	public static void removeAll(){
		allOfferes.removeAllElements();
	}

	public static Vector<String> getBannerUrl(){
		Radio offer;
		Vector<String> temp = new Vector<String>();
		Log.d("banner:","eeeeeeeeeeeeeeeeeeee");
		for (Iterator<Radio> iterator = getAllOfferes().iterator(); iterator.hasNext();) {
			offer = iterator.next();
			temp.addElement(offer.getBanner());
			Log.d("banner:",""+offer.getBanner());
		}
		return temp;
	}
}
