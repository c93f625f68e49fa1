/*
 * Lists launchable apps and apps the system reports as disabled, and hides or restores an app by
 * running pm disable or pm enable through su. The state lives in two lists: the static mApps of
 * visible apps and hiddenApps. Both are placed as entries 0 and 1 of categorys, and each newly
 * built BasePageAdapter turns that into pager pages. At start-up FindHiddenAppsTask fills
 * hiddenApps from a cache file and from pm list packages, LoadApplicationsTask fills mApps from
 * launcher activities, and MyTask first adds the two lists to categorys. Fragment callbacks store
 * a selected index and show a confirm dialog; the dialog starts HideApp or UnHideApp, which move
 * the item between the lists, rewrite the cache file and restart home-screen packages.
 */
package com.ck.hideapps;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ck.hideapps.adapter.BasePageAdapter;
import com.ck.hideapps.dao.AppDao;
import com.ck.hideapps.entity.AppItem;
import com.ck.hideapps.entity.NavigationModel;
import com.ck.hideapps.fragment.AppsFragment;
import com.ck.hideapps.fragment.HidenAppsFragment;
import com.ck.hideapps.slidingmenu.SlidingMenu;
import com.ck.hideapps.ui.CustomButton;
import com.ck.hideapps.ui.PageIndicator;
import com.ck.hideapps.utils.Constants;
import com.ck.hideapps.utils.RetainData;
import com.dlnetwork.Dianle;
import com.newqm.sdkoffer.QMExitListener;
import com.newqm.sdkoffer.QuMiConnect;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.ConversationActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the sliding side menu and the app pager, and receives item selections from both fragments
 * through the two listener interfaces.
 */
public class MainActivity extends BaseSlidingFragmentActivity
		implements View.OnClickListener, Animation.AnimationListener,
		AppsFragment.OnArticleSelectedListener,
		HidenAppsFragment.OnArticleSelectedListener2 {
	/**
	 * Ids passed to showDialog; onCreateDialog and onPrepareDialog switch on them to build and
	 * refresh the no-root notice and the hide and restore confirmations.
	 */
	private static final int NO_ROOT_DIALOG = 1;
	private static final int SURE_TO_HIDE = 2;
	private static final int SURE_TO_UNHIDE = 3;

	/**
	 * Static, so it outlives a single activity instance; LoadApplicationsTask clears and refills
	 * it, and hide and restore move items between it and hiddenApps.
	 */
	public static List<AppItem> mApps = new ArrayList<AppItem>();
	
	private LinearLayout llGoHome;
	private ImageView imgMore;
	private ImageButton imgLogin;
	private ImageView imgLeft;
	private ImageView imgRight;
	private TextView mAboveTitle;
	private PackageManager pm;
	private InputMethodManager imm;
	private FrameLayout frame;
	public Boolean isFinished;
	private SharedPreferences sp;

	private ListView lvTitle;
	private LinearLayout mlinear_listview;
	private final String LIST_TEXT = "text";
	private List<NavigationModel> navs;
	
	private PageIndicator mIndicator;
	private ViewPager mViewPager;
	private BasePageAdapter mBasePageAdapter;
	private SlidingMenu sm;
	private String current_page;
	private AppDao appDao;
	/**
	 * Index of the side-menu row drawn as selected; the adapter stores that row's view as
	 * lvTitle's tag.
	 */
	private int mTag = 0;
	private View title;
	private Fragment mContent;
	
	/**
	 * Apps found disabled; FindHiddenAppsTask clears and refills it, and its package names are
	 * what createhiddenPackagesCache writes.
	 */
	List<AppItem> hiddenApps = new ArrayList<AppItem>();
	
	private CustomButton cbFeedback,cbAbout;
	
	private LoadApplicationsTask load;
	
	private boolean isShowPopupWindows = false;
	
	private List<ResolveInfo> installApps = null;
	
	private SimpleAdapter lvAdapter;
	
	/**
	 * Page data for BasePageAdapter, with hiddenApps at index 0 and mApps at index 1. MyTask adds
	 * both entries, and every later rebuild uses set(0) and set(1), which throw
	 * IndexOutOfBoundsException unless those two entries already exist.
	 */
	List<Object> categorys = new ArrayList<Object>(); 
	
	ProgressBar progressBar;
	
	ProgressDialog progressDialog;
	
	TextView msg;
	
	private Intent mIntent;
	
	private FrameLayout mFrameTv;
	private ImageView mImgTv;
	
	private int keyBackClickCount = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		
		// Uses a restored fragment when the saved state holds one under mContent, and otherwise
		// creates a fresh AppsFragment.
		if (savedInstanceState != null)
			mContent = getSupportFragmentManager().getFragment(
					savedInstanceState, "mContent");
		if (mContent == null)
			mContent = new AppsFragment();

		initSlidingMenu();
		
		// initControl runs after setContentView because its findViewById calls need the inflated
		// layout; initViewPager then needs the pager and indicator that initControl found.
		setContentView(R.layout.above_slidingmenu);

		initClass();
		initControl();
		initViewPager();
		
		// prefs and pm are assigned before the tasks below start, since FindHiddenAppsTask reads
		// both on its worker thread through getVaultLoc and the package queries.
		this.prefs =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		pm = getPackageManager();
		
		// Both tasks start here, and each onPostExecute rebuilds the pager from whatever both
		// lists hold at that moment, so the pages reflect whichever task finishes later.
		new FindHiddenAppsTask().execute();
		
		load = new LoadApplicationsTask();
		load.execute();
		initListView();
		initgoHome();
		initNav();
		FeedbackAgent agent = new FeedbackAgent(getApplicationContext());
		agent.sync();
		// Configures the share panel opened from the more icon: its text, entity name and logo
		// image, plus the chat, QQ and sign-on handlers.
		mController.setShareContent("我正在使用一个图标管理软件，点击查看。");
		mController.setEntityName("应用隐藏V1.0");
		mController.setShareMedia(new UMImage(this,
				R.drawable.logo));
		mController.getConfig().supportWXPlatform(this, appID,
				contentUrl);
		mController.getConfig().supportWXCirclePlatform(this,
				appID, contentUrl);
		mController.getConfig().supportQQPlatform(this, "http://down.mumayi.com/433711");
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(this));
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		
		// Used later by restartLauncher and MonitorTask.
		activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		
		// Records only whether an su file exists; HideApp and UnHideApp still judge success by
		// su's exit code.
		Constants.isRooted=isRooted();
        //初始化，以下两个参数请见积分墙APP ID处，填入对应的值
        QuMiConnect.ConnectQuMi(this, "YOUR_QUMI_APP_ID", "YOUR_QUMI_APP_SECRET");
        QuMiConnect.getQumiConnectInstance(this).initPopAd(this);
        
        Dianle.initDianleContext(this, "YOUR_DIANLE_APP_ID"); 
        Dianle.setCustomActivity("com.dlnetwork.DianleOfferActivity");
        Dianle.setCustomService("com.dlnetwork.DianleOfferHelpService");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 左滑
	 */
	private void initSlidingMenu() {
		// The behind layout holds the side list and its buttons. A behind scroll scale of 0 keeps
		// that layer still while the above view slides over it.
		setBehindContentView(R.layout.behind_slidingmenu);
		sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setShadowDrawable(R.drawable.slidingmenu_shadow);
		sm.setBehindScrollScale(0);
	}

	/**
	 * 实例化
	 */
	private void initClass() {
		appDao = new AppDao(this);
	}

	private void initControl() {
		// Not cancelable, so once shown it stays until HideApp or UnHideApp dismisses it in
		// onPostExecute.
		progressDialog=new ProgressDialog(this);
		progressDialog.setCancelable(false);
		
		imm = (InputMethodManager) getApplicationContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		progressBar = (ProgressBar) findViewById(R.id.load_progressBar);
		mAboveTitle = (TextView) findViewById(R.id.tv_above_title);
		mAboveTitle.setText("应用列表");
		imgMore = (ImageView) findViewById(R.id.imageview_above_more);
		imgMore.setOnClickListener(this);
		imgLeft = (ImageView) findViewById(R.id.imageview_above_left);
		imgRight = (ImageView) findViewById(R.id.imageview_above_right);
		mViewPager = (ViewPager) findViewById(R.id.above_pager);
		mIndicator = (PageIndicator) findViewById(R.id.above_indicator);
		lvTitle = (ListView) findViewById(R.id.behind_list_show);
		llGoHome = (LinearLayout) findViewById(R.id.Linear_above_toHome);
		cbFeedback = (CustomButton)findViewById(R.id.cbFeedback);
		cbFeedback.setOnClickListener(this);
		cbAbout = (CustomButton)findViewById(R.id.cbAbout);
		cbAbout.setOnClickListener(this);
		title = findViewById(R.id.main_title);
		mlinear_listview = (LinearLayout) findViewById(R.id.main_linear_listview);
		mFrameTv = (FrameLayout)findViewById(R.id.fl_off);
		mImgTv = (ImageView)findViewById(R.id.iv_off);
	}

	/**
	 * ViewPager初始化与事件
	 */
	private void initViewPager() {
		// The pager starts empty, and MyTask fills categorys and pages it in onPostExecute.
		// ViewPager raises an offscreen limit of 0 to its minimum of 1.
		mBasePageAdapter = new BasePageAdapter(this, true);
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.setAdapter(mBasePageAdapter);
		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(new MyPageChangeListener());
		new MyTask().execute(appDao);
	}

	@Override
	public void onClick(View v) {
		// One listener serves the header icons and the side-menu buttons, dispatched by view id.
		switch (v.getId()) {
		case R.id.Linear_above_toHome:
			showMenu();
			break;
		case R.id.imageview_above_more:
			mController.openShare(this, false);
			break;
		case R.id.cbFeedback:
			Intent i = new Intent();
			i.setClass(this, ConversationActivity.class);
			// NEW_TASK starts the feedback conversation in its own task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			break;
		case R.id.cbAbout:
			Intent intent = new Intent(MainActivity.this,AboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void initListView() {
		// Rows come from getData while clicks look up navs by the same position, so the two lists
		// must keep the same order.
		lvAdapter = new SimpleAdapter(this, getData(),
				R.layout.behind_list_show, new String[] { LIST_TEXT },
				new int[] { R.id.textview_behind_title }) {
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// The highlighted row's view is remembered as lvTitle's tag, so a later click can
				// clear its background without redrawing the list.
				if (position == mTag) {
					view.setBackgroundResource(R.drawable.back_behind_list);
					lvTitle.setTag(view);
				} else {
					view.setBackgroundColor(Color.TRANSPARENT);
				}
				return view;
			}
		};
		lvTitle.setAdapter(lvAdapter);
		lvTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NavigationModel navModel = navs.get(position);
				mAboveTitle.setText(navModel.getName());
				current_page = navModel.getTags();
				// Clicking the row that is already highlighted only shows the content; otherwise
				// the previous row loses its highlight and the clicked row gains it.
				if (lvTitle.getTag() != null) {
					if (lvTitle.getTag() == view) {
						showContent();
						return;
					} else {
						((View) lvTitle.getTag())
								.setBackgroundColor(Color.TRANSPARENT);
					}

				}
				lvTitle.setTag(view);
				view.setBackgroundResource(R.drawable.back_behind_list);
				switch (position) {
				case 0:
					// Builds a new adapter from categorys and attaches it to the pager and
					// indicator, then toggles the menu closed.
					mViewPager.removeAllViews();
					mBasePageAdapter.Clear();
					mBasePageAdapter = new BasePageAdapter(MainActivity.this,true);
					mBasePageAdapter.addFragment(categorys);
					mIndicator.notifyDataSetChanged();
					mViewPager.setOffscreenPageLimit(0);
					mViewPager.setCurrentItem(0);
					imgRight.setVisibility(View.VISIBLE);
					mViewPager.setVisibility(View.VISIBLE);
					mViewPager.setAdapter(mBasePageAdapter);
					mIndicator.setViewPager(mViewPager);
					toggle();
					break;
				case 1:
					// The second row opens the offer wall and leaves the menu as it is.
					Dianle.showOffers(MainActivity.this); 
					break;
				}
			}

		});
	}

	/**
	 * 填充listview中数据
	 */
	private List<Map<String, Object>> getData() {
		// Each row map holds a single LIST_TEXT entry, matching the one TextView bound in
		// behind_list_show.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(LIST_TEXT, getResources().getString(R.string.menuApp));
		list.add(map);
		map = new HashMap<String, Object>();
		map.put(LIST_TEXT, getResources().getString(R.string.menuPwd));
		list.add(map);
		return list;
	}

	private void initgoHome() {
		llGoHome.setOnClickListener(this);
	}

	/**
	 * 初始化菜单数据
	 */
	private void initNav() {
		// Each entry gives the header title and the tag stored in current_page when its row is
		// clicked; indices follow getData's rows.
		navs = new ArrayList<NavigationModel>();
		NavigationModel nav1 = new NavigationModel(getResources().getString(
				R.string.menuApp), "app");
		NavigationModel nav2 = new NavigationModel(getResources().getString(
				R.string.menuPwd), "pwd");
		NavigationModel nav3 = new NavigationModel(getResources().getString(
				R.string.menuAdv), "adv");
		Collections.addAll(navs, nav1, nav2, nav3);
	}

	/**
	 * Shows the progress dialog when it receives message 0. Because this field is initialised with
	 * the activity on the main thread, the dialog is always shown there.
	 */
	Handler handlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressDialog.show();
				break;
			}
		}
	};

	/**
	 * Prefix that sets LD_LIBRARY_PATH for the pm command run under su on API 14 and later; the
	 * trailing space separates it from the command.
	 */
	private String getICSFix(){
		return "LD_LIBRARY_PATH=/vendor/lib:/system/lib ";
		
	}

	/**
	 * Reads the cache file in the vault directory and splits it into package names. Any exception
	 * is logged and null is returned, which FindHiddenAppsTask treats as having no cache.
	 */
	private ArrayList<String> retrieveHiddenPackagesCache() {

		ArrayList<String> hiddenPackages = null;
		try {
			File file = new File(getVaultLoc(), "hiddenApps.txt");
			String cachedPackages = getTextFromFile(file);
			hiddenPackages = deserializeToList(cachedPackages);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hiddenPackages;
	}

	/**
	 * Sizes the char buffer from the file's byte length and fills it with a single read call.
	 */
	public String getTextFromFile(File file) {
		char[] ch = null;
		try {
			FileReader fileReader = new FileReader(file);
			int length = (int) file.length();
			ch = new char[length];
			fileReader.read(ch);
			fileReader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return String.valueOf(ch);

	}
	
	/**
	 * Overwrites the whole cache file with hiddenApps' package names joined by serializeToLine,
	 * creating the directory and the file first. An empty list writes an empty file, and errors
	 * are only logged.
	 */
	private void createhiddenPackagesCache() {
		try {
			ArrayList<String> packageNames = new ArrayList<String>();
			int len = hiddenApps.size();
			for (int count = 0; count < len; count++) {
				packageNames.add(hiddenApps.get(count).packageName);
			}

			File vault = new File(getVaultLoc(), "hiddenApps.txt");
			File parent = vault.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			if (!vault.exists()) {
				vault.createNewFile();
			}
			String hiddenPackagesCache = serializeToLine(packageNames);
			BufferedWriter out = new BufferedWriter(new FileWriter(vault));
			out.write(hiddenPackagesCache);
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	SharedPreferences prefs;
	// 隐藏应用列表缓存文件所在目录
	public String getVaultLoc() {
		// Uses the vaultLocPath preference or a default under external storage, then replaces
		// every .fr with .xx; for example, the default ending Language/.fr becomes Language/.xx.
		return prefs.getString("vaultLocPath", getSdcard() + "/ProgramData/Android/Language/.fr").replace(".fr", ".xx");
	}
	
	private String getSdcard() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Appends a colon after every name, so [a, b] gives a:b: and an empty list gives an empty
	 * string.
	 */
	private String serializeToLine(ArrayList<String> list) {
		StringBuilder line = new StringBuilder();
		for (String item : list) {
			line.append(item).append(":");
		}
		return line.toString();

	}

	/**
	 * Splits on colons and drops blank pieces, so both a:b: and :a::b yield [a, b], and an empty
	 * string yields an empty list.
	 */
	private ArrayList<String> deserializeToList(String line) {
		String[] str = line.split(":");
		ArrayList<String> list = new ArrayList<String>();
		int len = str.length;
		for (int count = 0; count < len; count++) {
			String item = str[count];
			if (item.trim().length() > 0) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Share controller used by onCreate, by the more icon and by onActivityResult.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	String appID = "YOUR_WECHAT_APP_ID";
	String contentUrl = "http://down.mumayi.com/433711";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sign-in results from share platforms arrive here, and the handler registered for that
		// request code completes the authorisation.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
	    if (ssoHandler != null) {
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports session resume and pause to the analytics agent.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed, because the exit ad decides when to leave. Its onExit shows
			// the overlay, starts tv_off and calls finish.
			QuMiConnect.getQumiConnectInstance(this).showQuMiExitAd(this, new QMExitListener(){

				@Override
				public void onExit() {
					mFrameTv.setVisibility(View.VISIBLE);
					mImgTv.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.tv_off);
					anim.setAnimationListener(new tvOffAnimListener());
					mImgTv.startAnimation(anim);
					
					// finish is called right after the animation starts, and the listener's
					// onAnimationEnd then calls defaultFinish.
					finish();
				}
				
			});
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (sm.isMenuShowing())
				toggle();
			else
				showMenu();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	class tvOffAnimListener implements Animation.AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			defaultFinish();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
	}

	/**
	 * Runs once from initViewPager with the AppDao. It hides the pager while running and puts both
	 * lists into categorys.
	 */
	public class MyTask extends AsyncTask<AppDao, String, List<Object>> {
		private boolean mUseCache = true;
		public MyTask(){
			
		}
		public MyTask(boolean useCache){
			this.mUseCache = useCache;
		}
		protected void onPreExecute() {
			// Clears the adapter and shows the content view before the background step, so the
			// pager stays empty while categorys is filled.
			imgLeft.setVisibility(View.GONE);
			imgRight.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.GONE);
			mViewPager.removeAllViews();
			mBasePageAdapter.Clear();
			showContent();
			super.onPreExecute();
			isShowPopupWindows = false;
		}

		@Override
		protected List<Object> doInBackground(AppDao... params) {
			AppDao appDao = params[0];
			if (appDao instanceof AppDao) {
					mTag = 0;
					// When a RetainData instance is present, its lists replace hiddenApps and the
					// static mApps before they go into categorys.
					Object lastCombination = getLastNonConfigurationInstance();
					if (lastCombination != null) {
						RetainData retainData = (RetainData)lastCombination;
						hiddenApps = retainData.hiddenApps;
						mApps = retainData.mApps;
					}
					// Adds rather than sets, which creates the entries 0 and 1 that every later
					// set call replaces.
					categorys.add(hiddenApps);
					categorys.add(mApps);
					return categorys;
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			// A null result leaves the pager without pages and the right arrow hidden.
			super.onPostExecute(result);
			isShowPopupWindows = true;
			mBasePageAdapter.Clear();
			mViewPager.removeAllViews();
			if (result != null) {
				mBasePageAdapter.addFragment(result);
				imgRight.setVisibility(View.VISIBLE);
			}
			mViewPager.setVisibility(View.VISIBLE);
			mBasePageAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(0);
			mIndicator.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}


	@Override
	public void OnArticleSelected(int pos) {
		if(!isSdCardExist()){
			Toast.makeText(getApplicationContext(), "SD卡不可用", Toast.LENGTH_LONG).show();
			return;
		}
		if (pos < 0) {
			showDialog(NO_ROOT_DIALOG);
		} else {
			selectedPos = pos;
			showDialog(SURE_TO_HIDE);
		}
	}

	/**
	 * An index into mApps for hiding or into hiddenApps for restoring, read later by the dialogs
	 * and by UnHideApp.
	 */
	int selectedPos;
	int selectedAct;
	
	/** 重启Launcher **/
	private void restartLauncher(){
		// Finds every activity that answers the HOME intent and calls restartPackage on its
		// package. Any exception ends the loop and is only logged.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
	
		List<ResolveInfo> resolveList = pm.queryIntentActivities(intent, 0);
		try {
			if (resolveList.size() > 0) {
				for (int i = 0; i < resolveList.size(); i++) {
					String stringpkgname = resolveList.get(i).activityInfo.packageName;
					activityManager.restartPackage(stringpkgname);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnArticleSelected2(int pos,int act) {
		if(!isSdCardExist()){
			Toast.makeText(getApplicationContext(), "SD卡不可用", Toast.LENGTH_LONG).show();
			return;
		}
		selectedPos = pos;
		selectedAct = act;
		showDialog(SURE_TO_UNHIDE);
	}

	/**
	 * Looks for an su file in five system directories and stops at the first hit; it never runs
	 * su.
	 */
	public Boolean isRooted() {
		final String kSuSearchPaths[] = { "/system/bin/", "/system/xbin/",
				"/system/sbin/", "/sbin/", "/vendor/bin/" };
		boolean isRooted = false;
		for (int i = 0; i < kSuSearchPaths.length; i++) {
			File f = new File(kSuSearchPaths[i] + "su");
			if (f != null && f.exists()) {
				isRooted = true;
				break;
			}
		}
		return isRooted;
	}
	
	ActivityManager activityManager;
	/**
	 * Disables one app through su, then moves it to hiddenApps and rebuilds the pager on the main
	 * thread.
	 */
	public class HideApp extends AsyncTask<AppItem, AppItem, Integer> {
		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("正在隐藏...");
			// Message 0 makes handlers show the progress dialog.
			handlers.sendEmptyMessage(0);
		}

		@Override
		protected Integer doInBackground(AppItem... params) {
			Process process;
			try {
				// Starts a shell through su and writes the command followed by exit to its stdin.
				// waitFor blocks until the shell ends, so the exit code read below is final.
				process = Runtime.getRuntime().exec("su");
				DataOutputStream os = new DataOutputStream(
						process.getOutputStream());
				String cmd = "pm disable " + params[0].packageName;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					cmd = getICSFix() + cmd;
				}
				os.writeBytes(cmd);

				os.writeBytes("\n" + "exit\n");
				os.flush();
				
				process.waitFor();
				process.destroy();
				// Exit code 255 is treated as su failing; any other code publishes the item, so
				// the list update runs in onProgressUpdate on the main thread.
				if (process.exitValue() != 255) {
					publishProgress(params[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			return 0;
		}

		@Override
		protected void onProgressUpdate(AppItem... values) {
			// The confirm dialog passes the very item taken from mApps, so this removes that
			// object.
			mApps.remove(values[0]);
			hiddenApps.add(values[0]);
			mViewPager.removeAllViews();
			mBasePageAdapter.Clear();
			// The cache file is rewritten with the new hidden set before the pager is rebuilt from
			// categorys with a fresh adapter.
			createhiddenPackagesCache();
			mBasePageAdapter = new BasePageAdapter(MainActivity.this,true);
			categorys.set(0, hiddenApps);
			categorys.set(1, mApps);
			mBasePageAdapter.addFragment(categorys);
			mIndicator.notifyDataSetChanged();
			mIndicator.setCurrentItem(0);
			mViewPager.setOffscreenPageLimit(0);
			mViewPager.setCurrentItem(0);
			imgRight.setVisibility(View.INVISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setAdapter(mBasePageAdapter);
			mIndicator.setViewPager(mViewPager);
			imgLeft.setVisibility(View.GONE);
			imgRight.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// Runs whether or not the command succeeded, then restarts home-screen packages.
			createhiddenPackagesCache();
			progressDialog.dismiss();
			restartLauncher();
		}
	}
	
	/**
	 * Waits three seconds and checks whether the most recent task belongs to the given package,
	 * then returns the item either way; onPostExecute always starts HideApp on it.
	 */
	private class MonitorTask extends AsyncTask<AppItem, Integer, AppItem> {
		List<ActivityManager.RecentTaskInfo> info;
		@Override
		protected AppItem doInBackground(AppItem... params) {
			try {
				Thread.sleep(3000);
				try{
					info = activityManager.getRecentTasks(1, 1);
					if(info.get(0).baseIntent.getComponent().getPackageName().equals(params[0].packageName)){
						if(!doHide){
							return params[0];
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
				}
			}
			return params[0];
		}
		
		@Override
		protected void onPostExecute(AppItem result) {
			new HideApp().execute(result);
		}
	}
	
	/**
	 * params[0] indexes hiddenApps. doInBackground runs pm enable for that package and returns 0,
	 * or -1 on exit code 255 or on an exception.
	 */
	private class UnHideApp extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("正在还原...");
			handlers.sendEmptyMessage(0);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			Process process;
			try {
				process = Runtime.getRuntime().exec("su");
				DataOutputStream os = new DataOutputStream(
						process.getOutputStream());
				// Stores the index again so that onPostExecute moves the same entry.
				selectedPos = params[0];
				String cmd = "pm enable " + hiddenApps.get(params[0]).packageName;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					cmd = getICSFix() + cmd;
				}
				os.writeBytes(cmd);

				os.writeBytes("\n" + "exit\n");
				os.flush();
				
				process.waitFor();
				process.destroy();
				if (process.exitValue() == 255) {
					return -1;
				} else {
					return 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			createhiddenPackagesCache();
			progressDialog.dismiss();
			// -1: su refused or failed, so the app is still disabled.
			if (result != 0)
				return;
			// Adds the item before removing it so it is read while still at selectedPos; because
			// selectedPos is an int, remove takes it as an index.
			mApps.add(hiddenApps.get(selectedPos));
			hiddenApps.remove(selectedPos);
			mViewPager.removeAllViews();
			mBasePageAdapter.Clear();
			createhiddenPackagesCache();
			mBasePageAdapter = new BasePageAdapter(MainActivity.this,true);
			categorys.set(0, hiddenApps);
			categorys.set(1, mApps);
			mBasePageAdapter.addFragment(categorys);
			mIndicator.notifyDataSetChanged();
			mViewPager.setOffscreenPageLimit(0);
			mViewPager.setCurrentItem(0);
			imgRight.setVisibility(View.INVISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setAdapter(mBasePageAdapter);
			mIndicator.setViewPager(mViewPager);
			imgLeft.setVisibility(View.GONE);
			imgRight.setVisibility(View.VISIBLE);
			restartLauncher();
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		Dialog ad = new Dialog(this,R.style.Theme_CustomDialog);
		ad.setCancelable(false);
		ad.setCanceledOnTouchOutside(false);
		View view;
		Button button;
		switch (id) {
			case NO_ROOT_DIALOG:
				view = factory.inflate(R.layout.alert_dialog, null);
				ad.setContentView(view);
				button = (Button) view.findViewById(R.id.yes);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog(NO_ROOT_DIALOG);
					}
				});
				break;
			case SURE_TO_HIDE:
				view = factory.inflate(R.layout.alert_dialog2, null);
				ad.setContentView(view);
				TextView content = (TextView) view.findViewById(R.id.content);
				content.setText("确认隐藏应用 " + mApps.get(selectedPos).getTitle());
				Button sure = (Button) view.findViewById(R.id.yes);
				sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog(SURE_TO_HIDE);
						// Reads mApps at selectedPos when Yes is pressed, so the list must not
						// have shifted since the selection.
						new HideApp().execute(mApps.get(selectedPos));
					}
				});
				Button cancel = (Button) view.findViewById(R.id.cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog(SURE_TO_HIDE);
					}
				});
				break;
			case SURE_TO_UNHIDE:
				view = factory.inflate(R.layout.alert_dialog2, null);
				ad.setContentView(view);
				TextView content2 = (TextView) view.findViewById(R.id.content);
				content2.setText("确认还原应用 " + hiddenApps.get(selectedPos).getTitle());
				Button sure2 = (Button) view.findViewById(R.id.yes);
				sure2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog(SURE_TO_UNHIDE);
						new UnHideApp().execute(selectedPos,selectedAct);
					}
				});
				Button cancel2 = (Button) view.findViewById(R.id.cancel);
				cancel2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog(SURE_TO_UNHIDE);
					}
				});
				break;
			default:
				ad = null;
				break;
		}
		return ad;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		TextView content = null;
		switch (id) {
			case SURE_TO_HIDE:
				content = (TextView) dialog.findViewById(R.id.content);
				content.setText("确认隐藏应用 " + mApps.get(selectedPos).getTitle());
				break;
			case SURE_TO_UNHIDE:
				content = (TextView) dialog.findViewById(R.id.content);
				content.setText("确认还原应用 " + hiddenApps.get(selectedPos).getTitle());
				break;
		}
		super.onPrepareDialog(id, dialog);
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the app-list load, with interruption, when the activity is destroyed.
		load.cancel(true);
		super.onDestroy();
	}
	
	private Boolean doHide;
	
	/**
	 * True only when the storage state is MEDIA_MOUNTED, so a read-only mount counts as
	 * unavailable.
	 */
	private Boolean isSdCardExist(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * Builds hiddenApps from two sources: first the cache file, keeping names still reported as
	 * disabled, then pm list packages under su, adding other disabled packages that are not in the
	 * cache.
	 */
	private class FindHiddenAppsTask extends AsyncTask<Integer, AppItem, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			ArrayList<String> hiddenPackages = retrieveHiddenPackagesCache();
			if(hiddenPackages!=null){
				int len = hiddenPackages.size();
				if (len == 0) {
					return 0;
				}
				for (int i = 0; i < len; i++) {
					try{
						// A cached package that is no longer disabled or no longer installed is
						// skipped, because failures are caught per package.
						int enableState = pm.getApplicationEnabledSetting(hiddenPackages.get(i));
						if(enableState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED){
							AppItem app = new AppItem(); 
							ApplicationInfo appInfo = pm.getApplicationInfo(hiddenPackages.get(i), 0);
							app.packageName = hiddenPackages.get(i);
							app.icon = appInfo.loadIcon(pm);
							app.title = appInfo.loadLabel(pm).toString();
							hiddenApps.add(app);
						}
					}
					catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			
			Process process;
			try {
				process = Runtime.getRuntime().exec("su");
				BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line;
				DataOutputStream os = new DataOutputStream(process.getOutputStream());
				// The output is parsed only after waitFor returns, once the shell has exited.
				os.writeBytes("pm list packages " + "\n");
				os.writeBytes("exit\n");
				os.flush();
				process.waitFor();
				
				// Exit code 255 returns -1 before any output is parsed, leaving only the cached
				// entries.
				if(process.exitValue() == 255){
					return -1;
				}
				while((line=in.readLine()) != null){
					if(line.contains("package:")==true){
						// Strips the eight-character package: prefix, so package:com.example.app
						// gives com.example.app.
						line = line.substring(8);
						int enableState = pm.getApplicationEnabledSetting(line);
						// Those found in the cache above are in the list already.
						if(enableState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
								&& (hiddenPackages == null || !hiddenPackages.contains(line))){
							AppItem app = new AppItem(); 
							ApplicationInfo appInfo = pm.getApplicationInfo(line, 0);
							app.packageName = line;
							app.icon = appInfo.loadIcon(pm);
							app.title = appInfo.loadLabel(pm).toString();
							hiddenApps.add(app);
						}
					}
				}
				// The cache is rewritten with the merged list, so packages found only through pm
				// appear in the next run's cache.
				createhiddenPackagesCache();
				return 0;
			}catch(IOException ex){
				return -1;
			} catch (InterruptedException e) {
				return -1;
			} catch (PackageManager.NameNotFoundException e) {
			}
			// Reached after a NameNotFoundException, which stops the scan early without rewriting
			// the cache.
			return -1;
		}
		
		@Override
		protected void onPreExecute() {
			// Clears hiddenApps on the main thread before the background fill. The side list stays
			// unclickable until LoadApplicationsTask finishes.
			hiddenApps.clear();
			lvTitle.setClickable(false);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Rebuilds the pager with the current lists whatever the result, so a -1 still shows
			// whatever was found.
			mViewPager.removeAllViews();
			mBasePageAdapter.Clear();
			mBasePageAdapter = new BasePageAdapter(MainActivity.this,true);
			categorys.set(0, hiddenApps);
			categorys.set(1, mApps);
			mBasePageAdapter.addFragment(categorys);
			mIndicator.notifyDataSetChanged();
			mViewPager.setOffscreenPageLimit(0);
			mViewPager.setCurrentItem(0);
			imgRight.setVisibility(View.INVISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setAdapter(mBasePageAdapter);
			mIndicator.setViewPager(mViewPager);
		}
	}
	
	/**
	 * Fills mApps with one item per launcher activity, skipping this app's own package.
	 */
	private class LoadApplicationsTask extends AsyncTask<Void, AppItem, Integer> {
		int progress = 0;
		int max;

		@Override
		protected void onPreExecute() {
			mApps.clear();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// 查询所有可从桌面启动的应用
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(
					mainIntent, 0);
			// A package with several launcher activities yields several items.
			max = resolveInfoList.size();
			if (max > 0) {
				for (int i = 0; i < max; i++) {
					try {
						ResolveInfo resolveInfo = resolveInfoList.get(i);
						if (resolveInfo.activityInfo.packageName.equals(getPackageName()))
							continue;
						AppItem applicationItem = new AppItem();
						// An item whose icon or label fails to load is dropped, while a failure
						// outside this inner block ends the whole scan with break.
						try {
							applicationItem.icon = resolveInfo.loadIcon(pm);
							applicationItem.packageName = resolveInfo.activityInfo.packageName;
							applicationItem.title = resolveInfo.loadLabel(pm)
									.toString();
							publishProgress(applicationItem);
							mApps.add(applicationItem);
						} catch (Exception e) {
							applicationItem.icon = null;
						}
					} catch (Exception e) {
						break;
					}
				}
				return 0;
			}
			// null when no launcher activity is found; onPostExecute ignores the result either
			// way.
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// Hides the spinner and re-enables the side-list clicks that FindHiddenAppsTask turned
			// off.
			progressBar.setVisibility(View.GONE);
			lvTitle.setClickable(true);
			mViewPager.removeAllViews();
			mBasePageAdapter.Clear();
			mBasePageAdapter = new BasePageAdapter(MainActivity.this,true);
			categorys.set(0, hiddenApps);
			categorys.set(1, mApps);
			mBasePageAdapter.addFragment(categorys);
			mIndicator.notifyDataSetChanged();
			mViewPager.setOffscreenPageLimit(0);
			mViewPager.setCurrentItem(0);
			imgRight.setVisibility(View.INVISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setAdapter(mBasePageAdapter);
			mIndicator.setViewPager(mViewPager);
		}
	}
	
	/**
	 * On the first page, full-screen touch lets a swipe anywhere open the menu and only the right
	 * arrow shows. Other pages use margin touch and show arrows toward the sides that have more
	 * pages. With the two pages from categorys, position 1 equals size minus 1 and takes the
	 * last-page branch.
	 */
	class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if (position == 0) {
				getSlidingMenu().setTouchModeAbove(
						SlidingMenu.TOUCHMODE_FULLSCREEN);
				imgLeft.setVisibility(View.GONE);
				imgRight.setVisibility(View.VISIBLE);
			}
			else if (position == mBasePageAdapter.mFragments.size() - 1) {
				imgRight.setVisibility(View.GONE);
				imgLeft.setVisibility(View.VISIBLE);
				getSlidingMenu().setTouchModeAbove(
						SlidingMenu.TOUCHMODE_MARGIN);
			} else {
				imgRight.setVisibility(View.VISIBLE);
				imgLeft.setVisibility(View.VISIBLE);
				getSlidingMenu().setTouchModeAbove(
						SlidingMenu.TOUCHMODE_MARGIN);
			}
		}
	}
}
