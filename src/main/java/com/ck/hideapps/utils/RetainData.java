/*
 * Bundles the hidden and the other app lists in one object with public fields and no logic.
 */
package com.ck.hideapps.utils;

import com.ck.hideapps.entity.AppItem;

import java.util.List;

/**
 * The lists MainActivity takes over from its last instance.
 */
public class RetainData {
	public List<AppItem> hiddenApps;
	public List<AppItem> mApps;
}
