/*
 * Plain holder for a package name, icon and label; the getters just return the public fields.
 */
package com.ck.hideapps.entity;

import android.graphics.drawable.Drawable;

/**
 * An app as the lists show it.
 */
public class AppItem {
	public String packageName;
	public Drawable icon;
	public String title;

	public Drawable getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}
