/*
 * Checked exception thrown by ShellExecutor.startSuShellProcess when none of the su paths it
 * probes exists.
 */
package com.ck.hideapps.core;

public class SuNotAvailableException extends Exception {

	public SuNotAvailableException() {
		super();
	}

	public SuNotAvailableException(String message) {
		super(message);
	}

	public SuNotAvailableException(String message, Throwable cause) {
		super(message, cause);
	}

	public SuNotAvailableException(Throwable cause) {
		super(cause);
	}

}
