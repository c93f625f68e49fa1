/*
 * Feeds the view pager two fragments built from one list of lists: addFragment takes index 0 as
 * the hidden apps and index 1 as the installed apps, and Clear empties the pager. getItem,
 * getCount and getPageTitle all rest on mFragments, so the titles line up only while it holds at
 * most two entries.
 */
package com.ck.hideapps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ck.hideapps.entity.AppItem;
import com.ck.hideapps.fragment.AppsFragment;
import com.ck.hideapps.fragment.HidenAppsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager's pages: index 0 the hidden apps, index 1 the installed apps. Each adapter makes its
 * own fragments, so a new adapter shows the lists it was given.
 */
public class BasePageAdapter extends FragmentStatePagerAdapter {
	private static final String[] TITLES = { "已隐藏应用", "已安装应用" };

	/**
	 * Public so callers can reach a page's fragment and its views; the order matches TITLES.
	 */
	public List<Fragment> mFragments = new ArrayList<Fragment>();
	private FragmentActivity mActivity;

	/**
	 * The flag is kept for the callers; it changes nothing.
	 */
	public BasePageAdapter(FragmentActivity activity, boolean flag) {
		super(activity.getSupportFragmentManager());
		mActivity = activity;
	}

	@SuppressWarnings("unchecked")
	public void addFragment(List<Object> categorys) {
		// categorys must hold two lists of AppItem at indexes 0 and 1; fewer entries throw
		// IndexOutOfBoundsException.
		mFragments.add(new HidenAppsFragment(mActivity,
				(List<AppItem>) categorys.get(0)));
		mFragments.add(new AppsFragment(mActivity,
				(List<AppItem>) categorys.get(1)));
		notifyDataSetChanged();
	}

	public void Clear() {
		mFragments.clear();
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
