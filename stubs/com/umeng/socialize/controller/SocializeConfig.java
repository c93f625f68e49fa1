// Stand-in for the Umeng social SDK's share config: platforms and sign-in handlers are accepted and ignored.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

public class SocializeConfig {
	public void supportWXPlatform(Context context, String appId, String url) {
	}

	public void supportWXCirclePlatform(Context context, String appId, String url) {
	}

	public void supportQQPlatform(Activity activity, String url) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}

	/**
	 * Always null here, even after setSsoHandler.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
