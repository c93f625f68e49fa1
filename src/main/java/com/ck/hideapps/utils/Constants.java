/*
 * A single process-wide flag that AppsFragment reads at tap time.
 */
package com.ck.hideapps.utils;

public class Constants {
	/** Set by MainActivity at start; AppsFragment reports taps as -1 while it is false. */
	public static boolean isRooted = false;
}
