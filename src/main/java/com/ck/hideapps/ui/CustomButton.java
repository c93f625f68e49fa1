/*
 * Only the XML inflation constructor; it behaves as Button does.
 */
package com.ck.hideapps.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The side menu's buttons.
 */
public class CustomButton extends Button {

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
