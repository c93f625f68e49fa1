/*
 * A display name and a tag string, fixed in the constructor and only read afterwards.
 */
package com.ck.hideapps.entity;

/**
 * An item of the side menu: the name it shows and the tag of its page.
 */
public class NavigationModel {
	private String name;
	private String tags;

	public NavigationModel(String name, String tags) {
		this.name = name;
		this.tags = tags;
	}

	public String getName() {
		return name;
	}

	public String getTags() {
		return tags;
	}
}
