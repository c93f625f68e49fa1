/*
 * Checked exception thrown by ShellExecutor.startSuShellProcess when su exists but opening the
 * root shell fails or is refused.
 */
package com.ck.hideapps.core;

public class OpenSuModeFailureException extends Exception {

	public OpenSuModeFailureException() {
		super();
	}

	public OpenSuModeFailureException(String message) {
		super(message);
	}

	public OpenSuModeFailureException(String message, Throwable cause) {
		super(message, cause);
	}

	public OpenSuModeFailureException(Throwable cause) {
		super(cause);
	}

}
