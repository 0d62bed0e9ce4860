package com.melrolix.model;

/**
 * An app the school allows on the device. appName is read as a field.
 */
public class SchoolAppWhiteListDTO {
	public String appName;
}
