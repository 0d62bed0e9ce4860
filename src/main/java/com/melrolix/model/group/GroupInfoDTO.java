/*
 * Bean with boxed fields, so an unset index or name reads as null; StudentGroupDTO lists these in
 * subGroupInfo.
 */
package com.melrolix.model.group;

/**
 * Name of the sub group at subGroupIdx (0-based).
 */
public class GroupInfoDTO {
	private Integer subGroupIdx;
	private String subName;

	public Integer getSubGroupIdx() {
		return subGroupIdx;
	}

	public void setSubGroupIdx(Integer subGroupIdx) {
		this.subGroupIdx = subGroupIdx;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}
}
