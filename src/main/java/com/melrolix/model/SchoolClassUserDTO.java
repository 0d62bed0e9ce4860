package com.melrolix.model;

/**
 * A user of a class (a teacher in the lists the app loads). isManager is 1 for a class manager.
 */
public class SchoolClassUserDTO {
	private Long uid;
	private String name;
	private String pinyin;
	private Long classId;
	private int isManager;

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

	public Long getClassId() {
		return classId;
	}

	public void setClassId(Long classId) {
		this.classId = classId;
	}

	public int getIsManager() {
		return isManager;
	}

	public void setIsManager(int isManager) {
		this.isManager = isManager;
	}
}
