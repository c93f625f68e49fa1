/*
 * Serializable holder for one command's standard and error output; executeCommand sets each field
 * only when that stream had data, otherwise it stays null.
 */
package com.ck.hideapps.core;

import java.io.Serializable;

public class ShellResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String standardResult;
	private String errorResult;

	public ShellResult(){
		
	}

	public String getErrorResult() {
		return errorResult;
	}

	public String getStandardResult() {
		return standardResult;
	}

	public void setErrorResult(String errorResult) {
		this.errorResult = errorResult;
	}

	public void setStandardResult(String standardResult) {
		this.standardResult = standardResult;
	}

	
}
