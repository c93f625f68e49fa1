// Stand-in for the Umeng social SDK's sign-in handler: no sign-in is made.
package com.umeng.socialize.controller;

import android.content.Intent;

public abstract class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
