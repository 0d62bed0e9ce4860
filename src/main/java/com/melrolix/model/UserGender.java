/*
 * Two genders with lowercase names, parsed case-insensitively with a fallback instead of an error.
 */
package com.melrolix.model;

public enum UserGender {
	MALE("male"),
	FEMALE("female");
	
	private String name;
	public String getName() {
		return name;
	}

	private UserGender(String name) {
		this.name = name;
	}

	/**
	 * Falls back to MALE, so an unknown, empty or null name yields MALE.
	 */
	public static UserGender fromName(String name) {
		return fromName(name, MALE);
	}
	
	/**
	 * equalsIgnoreCase(null) is false, so a null name reaches the fallback and returns
	 * defaultGender, which may itself be null.
	 */
	public static UserGender fromName(String name, UserGender defaultGender) {
		for (UserGender type : values()) {
			if (type.getName().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return defaultGender;
	}
}
