package com.bridavio.RadioXMLPull.model;

/**
 * The parsed station configuration, filled by XMLPull and read by every screen.
 */
public class Config {

	private static String version = "";
	private static String host = "";
	/**
	 * Stays null until setRadio runs, so getRadio returns null before the config is parsed.
	 */
	private static Radio radio = null;

	public static void setVersion(String version) {
		Config.version = version;
	}

	public static void setHost(String host) {
		Config.host = host;
	}

	public static Radio getRadio() {
		return radio;
	}

	public static void setRadio(Radio radio) {
		Config.radio = radio;
	}

}
