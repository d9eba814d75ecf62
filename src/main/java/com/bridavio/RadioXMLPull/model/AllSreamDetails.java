package com.bridavio.RadioXMLPull.model;

import java.util.Vector;

public class AllSreamDetails {
	
	private static Vector<StreamDetails> allStreamDetails = new Vector<StreamDetails>();

	public static Vector<StreamDetails> getAllStreamDetails() {
		return allStreamDetails;
	}

	public static void setAllStreamDetails(Vector<StreamDetails> allStreamDetails) {
		AllSreamDetails.allStreamDetails = allStreamDetails;
	}
	
	public static StreamDetails getStreamDetails(int pos) {
		return allStreamDetails.elementAt(pos);
	}

	public static void setStreamDetails(StreamDetails allStreamDetails) {
		AllSreamDetails.allStreamDetails.addElement(allStreamDetails);
	}
	
	public static void removeAll(){
		allStreamDetails.removeAllElements();
	}
	

}
