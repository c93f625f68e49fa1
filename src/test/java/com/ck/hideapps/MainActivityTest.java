/*
 * Drives MainActivity under Robolectric on the device set up by Phone. Each test prepares storage
 * and the state files, starts the activity with its loading finished, then acts through views,
 * dialogs and keys. It checks the lists, the hidden-apps file, PM_STATE, toasts and the intents
 * started. The helpers reach a page's list through the pager adapter's public mFragments and read
 * titles from the list adapter. They idle the main looper after each tap or click, so posted
 * results land before the asserts.
 */
package com.ck.hideapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ck.hideapps.adapter.BasePageAdapter;
import com.ck.hideapps.entity.AppItem;
import com.ck.hideapps.slidingmenu.SlidingMenu;
import com.ck.hideapps.utils.Constants;
import com.umeng.fb.ConversationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Page indexes match BasePageAdapter: 0 for the hidden apps, 1 for the installed apps.
	 */
	private static final int HIDDEN_PAGE = 0;
	private static final int INSTALLED_PAGE = 1;

	/**
	 * Two launchable apps are installed before every test; tests that need more must add them
	 * before start, because the lists load when the activity starts.
	 */
	@Before
	public void setUp() {
		Phone.install("com.example.notes", "便签");
		Phone.install("com.example.camera", "相机");
	}

	private static ListView page(MainActivity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.above_pager);
		BasePageAdapter adapter = (BasePageAdapter) pager.getAdapter();
		// Needs the fragment's view to exist, which the setup and idle in Phone.start provide.
		return (ListView) adapter.mFragments.get(index).getView().findViewById(R.id.listview);
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			titles.add(((AppItem) adapter.getItem(i)).getTitle());
		return titles;
	}

	private static int positionOf(ListView list, String title) {
		// Gives -1 when the title is absent.
		return titles(list).indexOf(title);
	}

	private static void tap(ListView list, int position) {
		// Passes a null view with the position as the id; AppsFragment's listener uses only the
		// position.
		list.performItemClick(null, position, position);
		// Idles so the dialogs, toasts and list refreshes posted by the tap exist before the
		// asserts.
		Phone.idle();
	}

	private static String dialogText() {
		// The confirmation dialog's text sits in a view with id content; the no-root dialog has
		// none, which one test checks.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		Phone.idle();
	}

	private static File hiddenAppsFile(MainActivity activity) {
		// The same file that startWithCameraHidden writes under Phone.vaultLoc().
		return new File(activity.getVaultLoc(), "hiddenApps.txt");
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** Starts with camera hidden: disabled, in hiddenApps.txt and in the pm stand-in's state. */
	private static MainActivity startWithCameraHidden() throws Exception {
		Phone.disable("com.example.camera");
		File vault = new File(Phone.vaultLoc());
		vault.mkdirs();
		// Each entry ends with a colon; the restore test expects the file to be empty once this
		// only entry is removed.
		Files.write(new File(vault, "hiddenApps.txt").toPath(), "com.example.camera:".getBytes());
		// APPEND keeps lines a test wrote earlier, as hiddenAppsAtStartShowOnceEach does for
		// music.
		Files.write(Phone.PM_STATE.toPath(), "com.example.camera disabled\n".getBytes(),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return Phone.start();
	}

	@Test
	public void startShowsTitleBarPagesAndMenu() {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		assertEquals("应用列表", ((TextView) activity.findViewById(R.id.tv_above_title)).getText().toString());
		ViewGroup indicator = (ViewGroup) activity.findViewById(R.id.above_indicator);
		assertEquals(2, indicator.getChildCount());
		assertEquals("已隐藏应用", ((TextView) indicator.getChildAt(0)).getText().toString());
		assertEquals("已安装应用", ((TextView) indicator.getChildAt(1)).getText().toString());
		// The progress bar is gone only after loading has finished, which the idle in Phone.start
		// brings about.
		assertEquals(View.GONE, activity.findViewById(R.id.load_progressBar).getVisibility());
		assertEquals(2, ((ListView) activity.findViewById(R.id.behind_list_show)).getAdapter().getCount());
		assertFalse(activity.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void installedPageListsLaunchableAppsButThisOne() {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		List<String> installed = titles(page(activity, INSTALLED_PAGE));
		// A size of exactly 2 shows that nothing beyond the two installed apps, such as this app
		// itself, is listed.
		assertEquals(2, installed.size());
		assertTrue(installed.contains("便签"));
		assertTrue(installed.contains("相机"));
		assertTrue(titles(page(activity, HIDDEN_PAGE)).isEmpty());
	}

	@Test
	public void hideAsksThenDisablesMovesAndRecordsTheApp() throws Exception {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		// Set after start, over the value MainActivity set, so taps report real positions.
		Constants.isRooted = true;
		ListView installed = page(activity, INSTALLED_PAGE);

		// Looked up by title because the list order is not asserted.
		tap(installed, positionOf(installed, "相机"));
		assertEquals("确认隐藏应用 相机", dialogText());
		// Cancel must close the dialog and leave both lists as they were.
		click(ShadowDialog.getLatestDialog(), R.id.cancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(titles(page(activity, HIDDEN_PAGE)).isEmpty());

		tap(installed, positionOf(installed, "相机"));
		click(ShadowDialog.getLatestDialog(), R.id.yes);
		// Confirming must leave a disabled line for camera in PM_STATE, move camera from the
		// installed list to the hidden one, and record it.
		assertTrue(read(Phone.PM_STATE).contains("com.example.camera disabled"));
		assertEquals(List.of("相机"), titles(page(activity, HIDDEN_PAGE)));
		assertEquals(List.of("便签"), titles(page(activity, INSTALLED_PAGE)));
		// The record is the package name followed by a colon.
		assertEquals("com.example.camera:", read(hiddenAppsFile(activity)));
	}

	@Test
	public void withoutRootATapShowsTheNoRootDialog() {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		assertFalse(Constants.isRooted);
		// isRooted is still false after start here, so AppsFragment reports -1 whatever row is
		// tapped.
		tap(page(activity, INSTALLED_PAGE), 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Having no content view is what tells this dialog from the confirmation dialog.
		assertNull(dialog.findViewById(R.id.content));
		assertTrue(dialog.isShowing());
		click(dialog, R.id.yes);
		assertFalse(dialog.isShowing());
		// No command ran, so the state file that prepare deleted was never created again.
		assertFalse(Phone.PM_STATE.exists());
	}

	@Test
	public void withoutStorageATapOnEitherPageShowsAToast() throws Exception {
		// Storage stays unmounted, and camera is disabled so that the hidden page has a row to
		// tap.
		Phone.prepare(false);
		Phone.disable("com.example.camera");
		Files.write(Phone.PM_STATE.toPath(), "com.example.camera disabled\n".getBytes());
		MainActivity activity = Phone.start();
		Constants.isRooted = true;
		tap(page(activity, INSTALLED_PAGE), 0);
		assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		tap(page(activity, HIDDEN_PAGE), 0);
		assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
		// Neither tap got as far as a confirmation dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void restoreEnablesTheAppAndMovesItBack() throws Exception {
		Phone.prepare(true);
		MainActivity activity = startWithCameraHidden();
		// root refused: the app stays hidden and recorded
		Phone.SU_DENIED.createNewFile();
		tap(page(activity, HIDDEN_PAGE), 0);
		click(ShadowDialog.getLatestDialog(), R.id.yes);
		// Removed right after the refused attempt, so the second restore gets root.
		Phone.SU_DENIED.delete();
		assertEquals(List.of("相机"), titles(page(activity, HIDDEN_PAGE)));
		assertFalse(titles(page(activity, INSTALLED_PAGE)).contains("相机"));
		assertEquals("com.example.camera:", read(hiddenAppsFile(activity)));

		// Position 0 is camera, the only hidden app.
		tap(page(activity, HIDDEN_PAGE), 0);
		assertEquals("确认还原应用 相机", dialogText());
		click(ShadowDialog.getLatestDialog(), R.id.yes);
		assertTrue(read(Phone.PM_STATE).contains("com.example.camera enabled"));
		assertTrue(titles(page(activity, HIDDEN_PAGE)).isEmpty());
		assertTrue(titles(page(activity, INSTALLED_PAGE)).contains("相机"));
		// Removing the only entry leaves an empty file rather than no file.
		assertEquals("", read(hiddenAppsFile(activity)));
	}

	@Test
	public void hiddenAppsAtStartShowOnceEach() throws Exception {
		Phone.prepare(true);
		Phone.install("com.example.music", "音乐");
		Phone.disable("com.example.music");
		// music is hidden but not in hiddenApps.txt: only pm list packages names it
		Files.write(Phone.PM_STATE.toPath(), "com.example.music disabled\n".getBytes(),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		MainActivity activity = startWithCameraHidden();
		List<String> hidden = titles(page(activity, HIDDEN_PAGE));
		// Two rows, not three: camera comes from both sources but must be listed once.
		assertEquals(2, hidden.size());
		assertTrue(hidden.contains("相机"));
		assertTrue(hidden.contains("音乐"));
	}

	@Test
	public void menuOpensFromHomeAndMenuKeyAndItsFirstItemReloads() {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		SlidingMenu menu = activity.getSlidingMenu();
		activity.findViewById(R.id.Linear_above_toHome).performClick();
		assertTrue(menu.isMenuShowing());
		// The menu key toggles: the open menu closes, then opens again.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(menu.isMenuShowing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isMenuShowing());

		ListView items = (ListView) activity.findViewById(R.id.behind_list_show);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.above_pager);
		items.performItemClick(items.getChildAt(1), 1, 1);
		// Kept to prove that item 0 puts a new adapter into the pager instead of refreshing the
		// old one.
		Object before = pager.getAdapter();
		items.performItemClick(items.getChildAt(0), 0, 0);
		Phone.idle();
		// Item 0 closes the menu and reloads; the fresh adapter's installed page again lists both
		// apps.
		assertFalse(menu.isMenuShowing());
		assertTrue(pager.getAdapter() != before);
		assertEquals(2, titles(page(activity, INSTALLED_PAGE)).size());
	}

	/**
	 * Sends a down, four evenly spaced moves 10 ms apart and an up at a fixed height, through
	 * normal dispatch so SlidingMenu's interception runs. Example: from 540 to 1070 the moves land
	 * at 672.5, 805, 937.5 and 1070.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = 200;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 4, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, y, 0));
		Phone.idle();
	}

	@Test
	public void swipeOpensTheMenuAsThePagesTouchModeAllows() {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		SlidingMenu menu = activity.getSlidingMenu();
		// Read after start, so layout has already given the menu its width.
		int width = menu.getWidth();
		// page 0: FULLSCREEN, a swipe from the middle opens and a swipe back closes
		swipe(menu, width / 2, width - 10);
		assertTrue(menu.isMenuShowing());
		swipe(menu, width - 10, 10);
		assertFalse(menu.isMenuShowing());
		// a swipe to the left on page 0 goes to the pager, not the menu
		ViewPager pager = (ViewPager) activity.findViewById(R.id.above_pager);
		// Changed without smooth scrolling; the idle lets the page-change handling set the margin
		// touch mode before the next swipe.
		pager.setCurrentItem(INSTALLED_PAGE, false);
		Phone.idle();
		// page 1: MARGIN, only a swipe from the left edge opens
		swipe(menu, width / 2, width - 10);
		assertFalse(menu.isMenuShowing());
		// A down at x 5 falls inside the 48 dp margin strip.
		swipe(menu, 5, width - 10);
		assertTrue(menu.isMenuShowing());
	}

	@Test
	public void pageChangeMovesArrowsAndIndicator() {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		ViewGroup indicator = (ViewGroup) activity.findViewById(R.id.above_indicator);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.above_pager);
		// A tap on a tab reaches the pager through PageIndicator.setCurrentItem.
		indicator.getChildAt(INSTALLED_PAGE).performClick();
		Phone.idle();
		assertEquals(INSTALLED_PAGE, pager.getCurrentItem());
		assertTrue(indicator.getChildAt(INSTALLED_PAGE).isSelected());
		assertFalse(indicator.getChildAt(HIDDEN_PAGE).isSelected());
		// On the installed page only the left arrow shows; on the hidden page only the right one
		// does.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview_above_left).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imageview_above_right).getVisibility());
		indicator.getChildAt(HIDDEN_PAGE).performClick();
		Phone.idle();
		assertEquals(HIDDEN_PAGE, pager.getCurrentItem());
		assertEquals(View.GONE, activity.findViewById(R.id.imageview_above_left).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview_above_right).getVisibility());
	}

	@Test
	public void feedbackButtonOpensTheFeedbackScreen() {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		// The feedback button must start the feedback library's ConversationActivity.
		activity.findViewById(R.id.cbFeedback).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aboutButtonOpensAboutWithNameAndVersion() {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		activity.findViewById(R.id.cbAbout).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The captured intent builds the about screen, whose label must read the prefix followed
		// by 1.0.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}

	@Test
	public void shareButtonSharesTheTextThroughTheChooser() {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		// The share icon wraps a send intent with fixed text in a chooser.
		activity.findViewById(R.id.imageview_above_more).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("我正在使用一个图标管理软件，点击查看。", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backStartsTheTvOffAnimationAndFinishes() {
		Phone.prepare(true);
		MainActivity activity = Phone.start();
		// Back shows the off overlay, starts an animation on its image and puts the activity in
		// the finishing state right away.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_off).getVisibility());
		assertNotNull(activity.findViewById(R.id.iv_off).getAnimation());
		assertTrue(activity.isFinishing());
	}
}
