/*
 * Opens MainActivity in a new task when the broadcast has the secret-code action and exactly the
 * data URI in mEmUri. A toast and a log line appear for every broadcast, whatever its action.
 */
package com.ck.hideapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ck.hideapps.utils.LogUtil;

/**
 * Opens MainActivity when the secret code is dialed.
 */
public class StartAppReceiver extends BroadcastReceiver {

    final private static String TAG = "EM/SECRET_CODE";
    /**
     * The whole incoming data URI must equal this one, so only this exact scheme and host match.
     */
    final private Uri mEmUri = Uri.parse("android_secret_code://0");

    @Override
    public void onReceive(Context context, Intent intent) {
    	 Toast.makeText(context, "接收到信息", Toast.LENGTH_SHORT)
			.show();
        LogUtil.i("ck","enter into the receiver");
        // Start MainActivity according to Secret Code Message
        if (intent.getAction().equals("android.provider.Telephony.SECRET_CODE")) {
            Uri uri = intent.getData();

            if (uri.equals(mEmUri)) {
                Intent intentEm = new Intent(context, MainActivity.class);
                // A receiver's Context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intentEm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentEm);
            }
        }
    }
}
