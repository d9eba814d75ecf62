/*
 * Keeps one process-wide Vector of StreamDetails in a static field that callers can replace, read,
 * index, append to or clear.
 */
package com.bridavio.RadioXMLPull.model;

import java.util.Vector;

public class AllStreamDetails {
	
	private static Vector<StreamDetails> allStreamDetails = new Vector<StreamDetails>();

	public static Vector<StreamDetails> getAllStreamDetails() {
		return allStreamDetails;
	}

	public static void setAllStreamDetails(Vector<StreamDetails> allStreamDetails) {
		AllStreamDetails.allStreamDetails = allStreamDetails;
	}
	
	public static StreamDetails getStreamDetails(int pos) {
		// elementAt throws ArrayIndexOutOfBoundsException when pos is outside 0 to size-1.
		return allStreamDetails.elementAt(pos);
	}

	public static void setStreamDetails(StreamDetails allStreamDetails) {
		// Despite its name, this appends to the list and replaces nothing.
		AllStreamDetails.allStreamDetails.addElement(allStreamDetails);
	}
	
	public static void removeAll(){
		allStreamDetails.removeAllElements();
	}
	

}
