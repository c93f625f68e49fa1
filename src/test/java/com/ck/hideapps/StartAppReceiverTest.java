/*
 * Checks that StartAppReceiver is registered for the dialer secret-code broadcast and that it
 * starts MainActivity only for code 0. Each intent carries the secret-code action and an
 * android_secret_code URI holding the code.
 */
package com.ck.hideapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAppReceiverTest {

	private static Intent secretCode(String code) {
		return new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://" + code));
	}

	@Test
	public void secretCodeZeroStartsMainActivityInANewTask() {
		Application app = RuntimeEnvironment.getApplication();
		// the manifest registers the receiver for the code (Robolectric's own delivery drops the
		// filter's data, so the broadcast is handed to the receiver here)
		assertEquals(StartAppReceiver.class.getName(), app.getPackageManager()
				.queryBroadcastReceivers(secretCode("0"), 0).get(0).activityInfo.name);

		// Code 1 must start nothing; it is checked first, so the queue of started activities is
		// empty when code 0 is sent.
		new StartAppReceiver().onReceive(app, secretCode("1"));
		assertNull(shadowOf(app).getNextStartedActivity());
		new StartAppReceiver().onReceive(app, secretCode("0"));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// Masking with NEW_TASK checks that flag alone, which an activity started from a
		// receiver's context needs.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
