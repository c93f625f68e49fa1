// Stand-in for the Umeng social SDK's share service: openShare shows Android's own share chooser with the share text.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setEntityName(String name) {
	}

	public void setShareMedia(UMImage image) {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/**
	 * Ignores forceLogin and any setShareMedia image, so only the text is shared.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
