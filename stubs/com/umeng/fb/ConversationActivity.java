// Stand-in for the Umeng feedback SDK's conversation screen: a plain screen built in code.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ConversationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		TextView text = new TextView(this);
		text.setText("意见反馈");
		setContentView(text);
	}
}
