package com.bridavio.fmlink;

/**
 * This interface is used as a switch to turn on and off the debugging capability.
 */
public interface IDebugSwitch {
	/**
	 * This is a compile-time constant, so changing it needs a rebuild of every class that reads
	 * it.
	 */
	public static final boolean debug=true;
}
