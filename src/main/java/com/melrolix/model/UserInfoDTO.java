package com.melrolix.model;

/**
 * A user as shown next to board interactions. roles is a single role name such as "teacher".
 */
public class UserInfoDTO {
	private Long uid;
	private String name;
	private String pinyin;
	private String roles;

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}
}
