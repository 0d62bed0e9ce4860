package com.melrolix.model.group;

/**
 * A student in a sub group. role 1 marks the group leader; it may be null.
 */
public class GroupStudentDTO {
	private Long studentId;
	private Integer subGroupIdx;
	private Integer role;

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Integer getSubGroupIdx() {
		return subGroupIdx;
	}

	public void setSubGroupIdx(Integer subGroupIdx) {
		this.subGroupIdx = subGroupIdx;
	}

	public Integer getRole() {
		return role;
	}

	public void setRole(Integer role) {
		this.role = role;
	}
}
