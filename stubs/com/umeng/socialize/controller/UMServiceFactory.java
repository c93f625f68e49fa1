// Stand-in for the Umeng social SDK's service factory: hands out a new share service.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		// A fresh service on each call.
		return new UMSocialService();
	}
}
