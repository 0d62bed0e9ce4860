package com.melrolix.model.group;

import java.sql.Timestamp;
import java.util.List;

/**
 * A grouping of a class: subGroups holds the students of each sub group by index, subGroupInfo
 * their names.
 */
public class StudentGroupDTO {
	private Long id;
	private Timestamp lastUpdateTime;
	private List<List<GroupStudentDTO>> subGroups;
	private List<GroupInfoDTO> subGroupInfo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Timestamp lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public List<List<GroupStudentDTO>> getSubGroups() {
		return subGroups;
	}

	public void setSubGroups(List<List<GroupStudentDTO>> subGroups) {
		this.subGroups = subGroups;
	}

	public List<GroupInfoDTO> getSubGroupInfo() {
		return subGroupInfo;
	}

	public void setSubGroupInfo(List<GroupInfoDTO> subGroupInfo) {
		this.subGroupInfo = subGroupInfo;
	}
}
