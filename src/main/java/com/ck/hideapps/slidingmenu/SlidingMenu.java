/*
 * Lays the menu and the content full-size in one FrameLayout and opens the menu by translating the
 * content right, while the menu follows by mScrollScale of that travel. showMenu, showContent and
 * drags all go through moveContent, and onLayout reapplies the state after a size change. Touches
 * are taken only for a horizontal drag toward the other state that starts where the touch mode
 * allows. On release the content snaps open or shut at half the open width.
 */
package com.ck.hideapps.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the menu (behind) view under the content (above) view. The menu shows when the content
 * moves aside, leaving the behind offset of it on screen; a shadow shows at the content's edge.
 */
public class SlidingMenu extends FrameLayout {
	/** Only a swipe from the content's left margin opens the menu. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** A swipe anywhere on the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	/**
	 * Width in dp of the left-edge strip where TOUCHMODE_MARGIN accepts a swipe; it is scaled by
	 * display density when used.
	 */
	private static final int MARGIN_DP = 48;

	private View mBehind;
	private View mAbove;
	private Drawable mShadow;
	private int mShadowWidth;
	/**
	 * Pixels of the content that stay visible at the right while the menu is open.
	 */
	private int mBehindOffset;
	/**
	 * Share of the content's travel the menu follows: 0 keeps the menu still, 1 moves it with the
	 * content.
	 */
	private float mScrollScale;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private boolean mMenuShowing;

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/**
	 * Content translation at ACTION_DOWN; during a drag the new position is this plus the finger's
	 * x change.
	 */
	private float mDownLeft;
	/**
	 * Decided at ACTION_DOWN; while it is false, onTouchEvent declines every event.
	 */
	private boolean mCanDrag;
	/**
	 * Set once the gesture counts as a menu drag; while it is set, onLayout leaves the translation
	 * alone.
	 */
	private boolean mDragging;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenu(View view) {
		mBehind = view;
		// Index 0 draws the menu first, under the content added later.
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		mAbove = view;
		// The content takes every touch on it, so none reaches the menu under it.
		view.setClickable(true);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setBehindScrollScale(float scale) {
		mScrollScale = scale;
	}

	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		mMenuShowing = true;
		moveContent(getOpenWidth());
	}

	public void showContent() {
		mMenuShowing = false;
		moveContent(0);
	}

	public void toggle() {
		if (mMenuShowing)
			showContent();
		else
			showMenu();
	}

	/** How far the content moves aside when the menu shows. */
	private int getOpenWidth() {
		// Example: width 1080 and offset 120 give 960. Before the first layout the width is 0, so
		// the result is 0.
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void moveContent(float left) {
		if (mAbove == null)
			return;
		mAbove.setTranslationX(left);
		if (mBehind != null)
			mBehind.setTranslationX((left - getOpenWidth()) * mScrollScale);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// A layout can change the width, so the open or closed position is recomputed; during a
		// drag the finger's position wins.
		if (!mDragging)
			moveContent(mMenuShowing ? getOpenWidth() : 0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children, in the mShadowWidth-pixel strip just left of the content's
		// edge, and only while the content is moved right.
		if (mShadow != null && mAbove != null && mAbove.getTranslationX() > 0) {
			int left = (int) mAbove.getTranslationX();
			mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownLeft = mAbove == null ? 0 : mAbove.getTranslationX();
			mDragging = false;
			if (mMenuShowing) {
				// With the menu open, only touches on the visible content strip count; touches on
				// the menu go to its children.
				mCanDrag = mDownX >= mDownLeft;
			} else {
				// Example: 48 dp is 96 px at density 2.
				mCanDrag = mTouchMode == TOUCHMODE_FULLSCREEN
						|| mDownX <= MARGIN_DP * getResources().getDisplayMetrics().density;
			}
			// A tap on the content beside the open menu closes it.
			return mMenuShowing && mCanDrag;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (mCanDrag && Math.abs(dx) > mTouchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - mDownY)
					&& (mMenuShowing ? dx < 0 : dx > 0)) {
				mDragging = true;
			}
			// Once this returns true, the rest of the gesture goes to onTouchEvent.
			return mDragging;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mCanDrag)
			return false;
		float dx = ev.getX() - mDownX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(dx) > mTouchSlop)
				mDragging = true;
			if (mDragging)
				moveContent(Math.min(getOpenWidth(), Math.max(0, mDownLeft + dx)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release past half the open width opens the menu, anything else closes it, so a tap
			// on the open content closes it.
			if (mDragging && mAbove.getTranslationX() > getOpenWidth() / 2)
				showMenu();
			else
				showContent();
			mDragging = false;
			break;
		}
		return true;
	}
}
