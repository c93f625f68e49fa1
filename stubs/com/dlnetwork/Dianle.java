// Stand-in for the Dianle offer-wall SDK: shows no offers.
package com.dlnetwork;

import android.content.Context;

public class Dianle {
	public static void initDianleContext(Context context, String appId) {
	}

	public static void setCustomActivity(String name) {
	}

	public static void setCustomService(String name) {
	}

	/**
	 * Opens nothing, unlike the real offer wall.
	 */
	public static void showOffers(Context context) {
	}
}
