/*
 * Shows a list of apps, each row with an icon and a title, taken from the list passed to the
 * constructor. onCreateView copies that list into MyAdapter, which builds rows using a ViewHolder
 * cache. A tap on a row goes to the host Activity, which onAttach stores as the
 * OnArticleSelectedListener2. initWaitingDialog builds a progress dialog lazily.
 */
package com.ck.hideapps.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ck.hideapps.R;
import com.ck.hideapps.entity.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment展示应用列表，这里用ListView实现
 *
 */
@SuppressLint({ "ValidFragment", "ResourceAsColor" })
public class HidenAppsFragment extends Fragment {
	private Activity mActivity;
	private View view;
	// The adapter copies this list once in onCreateView, so later changes to it do not reach the
	// screen.
	List<AppItem> items_list = new ArrayList<AppItem>();
	private ListView listview;//显示所有应用程序图标及名字
	private MyAdapter mAdapter;
	private LayoutInflater mInflater;
	OnArticleSelectedListener2 mListener;
	private ProgressDialog waitingDialog;

	public HidenAppsFragment() {
		super();
	}

	// The list is kept by reference, not copied; null keeps the empty default list.
	public HidenAppsFragment(Activity c, List<AppItem> categorys) {
		this.mActivity = c;
		if (categorys != null) {
			items_list = categorys;
		}
	}

	// 从宿主Activity获取点击回调
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host does not implement the interface, the cast fails, the exception is only
		// printed and mListener stays null.
		try {
			mListener = (OnArticleSelectedListener2) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mInflater = inflater;
		view = inflater.inflate(R.layout.applist, null);
		listview = (ListView) view.findViewById(R.id.listview);
		mAdapter = new MyAdapter();
		mAdapter.appendToList(items_list);
		listview.setAdapter(mAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// getItemId returns the position, so id is the row position cast back to int; 0 is
				// always passed as the second argument.
				mListener.OnArticleSelected2((int) id, 0);
			}
		});
		return view;
	}

	private void initWaitingDialog() {
		if (waitingDialog == null) {
			waitingDialog = new ProgressDialog(mActivity);
			waitingDialog.setTitle(R.id.Linear_above_toHome);
			waitingDialog.setMessage(getString(R.id.cbSettings));
			waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					// Consumes the back key so it does not dismiss the dialog; all other keys pass
					// through.
					return KeyEvent.KEYCODE_BACK == keyCode;
				}
			});
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	class MyAdapter extends BaseAdapter {

		List<AppItem> mList = new ArrayList<AppItem>();

		public MyAdapter() {
		}

		/**
		 * Appends rather than replaces, so calling it again with the same items adds them twice;
		 * null is ignored.
		 */
		public void appendToList(List<AppItem> lists) {
			if (lists == null) {
				return;
			}
			mList.addAll(lists);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			AppItem data = mList.get(position);
			// A recycled row already carries its ViewHolder as a tag, which avoids repeated
			// findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.applist_item, null);
				holder.imageview = (ImageView) convertView
						.findViewById(R.id.imageview);
				holder.appname = (TextView) convertView
						.findViewById(R.id.appname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.imageview.setBackgroundDrawable(data.getIcon());
			holder.appname.setText(data.getTitle());
			// The selector background is set again on every bind, recycled rows included.
			setBackgroundDrawable(convertView, R.drawable.list_selector);
			return convertView;
		}

	}

	static class ViewHolder {
		public TextView appname;
		public ImageView imageview;
	}

	private void setBackgroundDrawable(View view, int resID) {
		view.setBackgroundDrawable(this.getResources().getDrawable(resID));
	}


	public interface OnArticleSelectedListener2 {
		public void OnArticleSelected2(int position, int shareposition);
	}
}
