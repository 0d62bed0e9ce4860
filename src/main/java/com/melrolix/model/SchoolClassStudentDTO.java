package com.melrolix.model;

/**
 * A student of a class: a user (uid, name, pinyin) with a gender, the string
 * UserUtils.getStdAvatarRes takes.
 */
public class SchoolClassStudentDTO extends UserInfoDTO {
	private String gender;

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
