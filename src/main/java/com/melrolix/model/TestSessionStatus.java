/*
 * Lists the three test session states, each with a lowercase name used for lookup by string.
 */
package com.melrolix.model;

public enum TestSessionStatus {
	STARTED("started"),
	REVIEW("review"),
	ENDED("ended");
	
	private String name;
	public String getName() {
		return name;
	}

	private TestSessionStatus(String name) {
		this.name = name;
	}
	
	/**
	 * Case-insensitive match on the name, so "Review" gives REVIEW. Returns null for an unknown or
	 * null input; it never throws.
	 */
	public static TestSessionStatus fromName(String name) {
		for (TestSessionStatus type : values()) {
			if (type.getName().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
