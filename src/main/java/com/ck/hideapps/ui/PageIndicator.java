/*
 * Builds one equal-width TextView tab per pager page from the adapter's titles and keeps the
 * current tab marked, whether the page changes by a tap on a tab or by a swipe. setViewPager must
 * come first, since notifyDataSetChanged and setCurrentItem use mViewPager. The indicator takes
 * the pager's listener slot, so other code listens through setOnPageChangeListener, which is
 * passed every callback.
 */
package com.ck.hideapps.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the pager's page titles with the current one marked; a tap on a title selects its page.
 * Page changes are passed on to the listener given.
 */
public class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void notifyDataSetChanged() {
		// Rebuilds every tab, so call it again after the adapter's page count or titles change;
		// with no adapter the row stays empty.
		removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the row evenly between the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		markCurrent(mViewPager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		// Marked directly as well, so the tab shows the choice even if no onPageSelected follows.
		markCurrent(item);
	}

	private void markCurrent(int item) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			// Selected state and colour together mark exactly one tab; an item outside 0..count-1
			// leaves none marked.
			tab.setSelected(i == item);
			tab.setTextColor(i == item ? Color.rgb(0x15, 0x65, 0xC0) : Color.GRAY);
		}
	}

	@Override
	public void onPageSelected(int position) {
		markCurrent(position);
		if (mListener != null)
			mListener.onPageSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null)
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null)
			mListener.onPageScrollStateChanged(state);
	}
}
