// Stand-in for the QuMi ad SDK: shows no ads; the exit ad lets the app exit at once.
package com.newqm.sdkoffer;

import android.app.Activity;
import android.content.Context;

public class QuMiConnect {
	private static final QuMiConnect instance = new QuMiConnect();

	public static void ConnectQuMi(Context context, String appId, String secret) {
	}

	public static QuMiConnect getQumiConnectInstance(Context context) {
		return instance;
	}

	public void initPopAd(Context context) {
	}

	public void showQuMiExitAd(Activity activity, QMExitListener listener) {
		// Calls onExit at once, on the caller's thread.
		listener.onExit();
	}
}
