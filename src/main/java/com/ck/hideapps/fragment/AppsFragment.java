/*
 * Reuses HidenAppsFragment's view and, once the parent has built it, sets the list's item-click
 * listener. A tap is sent to the host activity as the row position, or as -1 while
 * Constants.isRooted is false. onAttach must find the host implementing OnArticleSelectedListener
 * before any tap comes.
 */
package com.ck.hideapps.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ck.hideapps.R;
import com.ck.hideapps.entity.AppItem;
import com.ck.hideapps.utils.Constants;

import java.util.List;

/**
 * The installed apps: HidenAppsFragment's list, with a tap reported to OnArticleSelected, as -1
 * when the phone is not rooted.
 */
@SuppressLint("ValidFragment")
public class AppsFragment extends HidenAppsFragment {
	OnArticleSelectedListener mAppsListener;

	public AppsFragment() {
		super();
	}

	public AppsFragment(Activity c, List<AppItem> categorys) {
		super(c, categorys);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host without the interface leaves mAppsListener null; the cast failure is only
			// printed.
			mAppsListener = (OnArticleSelectedListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Needs the parent's layout to hold a ListView with id listview.
		ListView listview = (ListView) view.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// isRooted is read at tap time, so a change made after the view was built still
				// counts.
				mAppsListener.OnArticleSelected(Constants.isRooted ? position : -1);
			}
		});
		return view;
	}

	public interface OnArticleSelectedListener {
		public void OnArticleSelected(int position);
	}
}
