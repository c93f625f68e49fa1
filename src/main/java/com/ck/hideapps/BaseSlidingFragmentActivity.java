/*
 * Builds each screen inside one SlidingMenu created in onCreate. Subclasses inflate the menu
 * layout through setBehindContentView and the main layout through setContentView. The show, toggle
 * and finish calls all act on that menu. onCreate must run before any other method, since they all
 * use mSlidingMenu.
 */
package com.ck.hideapps;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ck.hideapps.slidingmenu.SlidingMenu;

/**
 * A FragmentActivity whose screen is a SlidingMenu: the behind view is the menu, the content view
 * lies above it. Both are in the window, so findViewById reaches the views of either.
 */
public class BaseSlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu mSlidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	public void setBehindContentView(int layoutResID) {
		// Inflated with the menu as parent only for its layout params; setMenu then adds it at
		// index 0, under the content.
		mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	@Override
	public void setContentView(int layoutResID) {
		mSlidingMenu.setContent(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
		// The window holds the SlidingMenu, so the subclass layout shows only through the menu's
		// content slot.
		super.setContentView(mSlidingMenu);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	public void showContent() {
		mSlidingMenu.showContent();
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

	/** Finishes the activity as Activity does. */
	public void defaultFinish() {
		super.finish();
	}
}
