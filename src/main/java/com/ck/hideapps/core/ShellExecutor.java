/*
 * Runs shell commands as root through one long-lived su process held by a lazily created
 * singleton. startSuShellProcess must succeed first: it finds su, starts it and rejects the
 * session on a password prompt or any error output, then marks the executor opened and in root
 * mode. executeCommand writes a line to that shell and gathers the output that has arrived shortly
 * after. pm and chmod build command lines for executeCommand, and exit closes the shell's input.
 */
package com.ck.hideapps.core;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShellExecutor {
	public static final String TAG = "ShellExecutor";
	private boolean isOpened = false;
	private boolean rootMode = false;
	private String suPath;
	private Process shellProcess;
	private OutputStream shellOut;
	private InputStream shellStandardIn;
	private InputStream shellErrorIn;

	static private ShellExecutor instance;

	/**
	 * Created on the first call and reused after that, so all callers share one su process and its
	 * streams.
	 */
	static public ShellExecutor getInstance() {
		if (instance == null) {
			instance = new ShellExecutor();
		}
		return instance;
	}

	/**
	 * Closing the shell's input sends it end of input; isOpened and rootMode keep their values.
	 */
	static public void exit() {
		if (instance != null && instance.shellOut != null) {
			try {
				instance.shellOut.close();
			} catch (IOException e) {
			}
		}
	}

	public boolean isOpened() {
		return isOpened;
	}

	public boolean isRootMode() {
		return rootMode;
	}

	/**
	 * Probes three paths in order and keeps the first that exists in suPath; if none exists,
	 * suPath is left at the last path tried.
	 */
	private boolean checkSuAvailable() {
		boolean ret = false;
		suPath = "/system/bin/su";
		if (new File(suPath).exists()) {
			ret = true;
		} else {
			suPath = "/system/xbin/su";
			if (new File(suPath).exists()) {
				ret = true;
			} else {
				suPath = "/data/bin/su";
				if (new File(suPath).exists()) {
					ret = true;
				}
			}
		}
		return ret;
	}

	public void startSuShellProcess() throws SuNotAvailableException,
			OpenSuModeFailureException, IOException {
		Log.i(TAG, "startSuShellProcess()");
		if (!checkSuAvailable()) {
			throw new SuNotAvailableException(
					"su is not found in the system.");
		} else {
			try {
				Log.i(TAG, "exec(su)");
				shellProcess = Runtime.getRuntime().exec(
						(suPath + "\n"));
				shellOut = shellProcess.getOutputStream();
				Log.i(TAG, "shellProcess.getOutputStream():" + shellOut);
				// The echo gives the new shell something to print, so the first read below has
				// output to return.
				shellOut.write("echo \"executed su command.\"\n".getBytes());
				shellOut.flush();
				shellStandardIn = shellProcess.getInputStream();
				Log.i(TAG, "shellProcess.getInputStream():" + shellStandardIn);
				shellErrorIn = shellProcess.getErrorStream();
				Log.i(TAG, "shellProcess.getErrorStream():" + shellErrorIn);
				String firstRead = IOUtils.read2String(shellStandardIn);
				Log.i(TAG, "first read in shellStandardIn:" + firstRead);
				if (firstRead != null && !firstRead.trim().equals("")) {
					if (firstRead.contains("Password:")) {
						shellProcess.destroy();
						throw new OpenSuModeFailureException(
								"opening su mode is failure. reason: permission deny");
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw new OpenSuModeFailureException(
						"opening su mode is failure. reason: unknown");
			}// end try
			// Any non-blank text already waiting on the error stream is taken as su refusing the
			// session.
			if (shellErrorIn.available() > 0) {
				String secondRead = IOUtils.read2String(shellErrorIn);
				if ((secondRead != null && !secondRead.trim().equals(""))
						|| secondRead.contains("rejected")
						|| secondRead.contains("incorrect")) {
					shellProcess.destroy();
					throw new OpenSuModeFailureException(
							"opening su mode is failure. reason: permission deny");
				} else {
					Log.i(TAG, "first read in shellErrorIn:" + secondRead);
				}
			}
			rootMode = true;
			isOpened = true;
		}// end if

	}

	/**
	 * startSuShellProcess must have succeeded first, or shellOut is null.
	 */
	public ShellResult executeCommand(String command) {
		Log.i(TAG, "start executeCommand:" + command);
		ShellResult result = new ShellResult();
		try {
			shellOut.write((command + "\n").getBytes());
			shellOut.write("echo \"\"\n".getBytes());
			shellOut.flush();
			String result_s = "";
			try {
				// Output is not awaited to completion: after a 50 ms pause only what is already
				// available is read, one chunk per stream, so longer or slower output stays in the
				// pipe for a later call.
				Thread.sleep(50);
				int standardAvailable = shellStandardIn.available();
				int errorAvailable = shellErrorIn.available();
				if (standardAvailable > 0) {
					result_s = IOUtils.read2String(shellStandardIn);
					if (result != null)
						result.setStandardResult(result_s);
					Log.i(TAG, "[read from shellStandardIn ---- " + result_s
							+ "]");
				}
				if (errorAvailable > 0) {
					result_s = IOUtils.read2String(shellErrorIn);
					if (result != null)
						result.setErrorResult(result_s);
					Log.i(TAG, "[read from shellErrorIn ---- " + result_s
							+ "]");
					// Standard output is checked again because more may have arrived while the
					// error stream was read.
					if (shellStandardIn.available() > 0) {
						result_s = IOUtils.read2String(shellStandardIn);
						if (result != null)
							result.setStandardResult(result_s);
						Log.i(TAG, "[read from shellStandardIn ---- "
								+ result_s + "]");
					}
				}
				Log.i(TAG, "end executeCommand:" + command);
			} catch (InterruptedException ee1) {
				ee1.printStackTrace();
			}
		} catch (IOException ee) {
			ee.printStackTrace();
			Log.e(TAG, "exception running cmd:" + command);
		}
		return result;
	}

	/**
	 * 使用pm指令<p>
	 * 启用/禁用 APP 组件
	 */
	public ShellResult pm(boolean enable, String pkgName, String fullName) {
		String operation = "";
		if (enable) {
			operation = "enable";
		} else {
			operation = "disable";
		}
		// With enable false, pkgName "a.b" and fullName "a.b.Main" this builds "pm disable
		// a.b/a.b.Main".
		String commandStr = StringUtils.uniteString(new String[]{
				"pm", " ", operation, " " + pkgName, "/" + fullName
		});
		return executeCommand(commandStr);
	}
	
	public ShellResult chmod(String commandKind, String filePath) {
		// The last item is the separator, so ("755", "/x") gives "chmod 755 /x".
		String commandStr = StringUtils.uniteStringBySplitor(new String[]{
				"chmod", commandKind, filePath, " "
		});
		return executeCommand(commandStr);
	}
	
}
