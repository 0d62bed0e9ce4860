package com.melrolix.model;

/**
 * A school. activateEnabled: devices must be activated; activateCodeAutoAssign: a code is assigned
 * on activation without the user choosing one. Either may be null, meaning false.
 */
public class FlSchoolDTO {
	private String schoolName;
	private String schoolType;
	private Boolean activateEnabled;
	private Boolean activateCodeAutoAssign;

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSchoolType() {
		return schoolType;
	}

	public void setSchoolType(String schoolType) {
		this.schoolType = schoolType;
	}

	public Boolean getActivateEnabled() {
		return activateEnabled;
	}

	public void setActivateEnabled(Boolean activateEnabled) {
		this.activateEnabled = activateEnabled;
	}

	public Boolean getActivateCodeAutoAssign() {
		return activateCodeAutoAssign;
	}

	public void setActivateCodeAutoAssign(Boolean activateCodeAutoAssign) {
		this.activateCodeAutoAssign = activateCodeAutoAssign;
	}
}
