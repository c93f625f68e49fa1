/*
 * Sets up the device for the activity tests. prepare resets the two state files named by
 * environment variables and mounts storage. install and disable shape the package manager, and
 * start builds MainActivity, then idles the main looper so its loading results arrive. Each test
 * calls prepare before start, and every install and disable must also come before start.
 */
package com.ck.hideapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/**
 * The phone the app runs on in tests and the start: installed apps, mounted storage, the pm
 * stand-in's state, and MainActivity started with its loading tasks run to their end.
 */
public class Phone {
	/** The pm stand-in's state file (the build sets PM_STATE). */
	public static final File PM_STATE = new File(System.getenv("PM_STATE"));
	/** While this file exists the su stand-in refuses root (the build sets SU_DENIED). */
	public static final File SU_DENIED = new File(System.getenv("SU_DENIED"));

	public static void prepare(boolean mounted) {
		// Deleting both files gives each test an empty pm state with root allowed; as real files
		// on disk they would otherwise carry over from the last test.
		PM_STATE.delete();
		SU_DENIED.delete();
		if (mounted)
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The app's AsyncTasks run at once on the calling thread; their results still go
		// through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Installs a launchable app named label. */
	public static void install(String packageName, String label) {
		ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// nonLocalizedLabel is what loadLabel returns, so it becomes the title the lists show.
		info.applicationInfo.nonLocalizedLabel = label;
		spm.installPackage(info);
		// A main activity with a MAIN/LAUNCHER filter makes the package turn up in launcher
		// queries, which the installed list relies on.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		spm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(main, filter);
	}

	public static void disable(String packageName) {
		// Flags 0; afterwards the package manager reports the app as disabled, as it does for a
		// hidden app.
		RuntimeEnvironment.getApplication().getPackageManager().setApplicationEnabledSetting(
				packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
	}

	/** MainActivity's getVaultLoc() with the default settings. */
	public static String vaultLoc() {
		// Must match the path MainActivity builds, or the tests write the record file where the
		// app does not look.
		return Environment.getExternalStorageDirectory() + "/ProgramData/Android/Language/.xx";
	}

	public static MainActivity start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller.get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
