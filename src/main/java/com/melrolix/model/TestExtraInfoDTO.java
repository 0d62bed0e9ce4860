package com.melrolix.model;

/**
 * Extra information of a test (its question types), copied into TestDTO.extraInfo.
 */
public class TestExtraInfoDTO {
	private String extraInfo;

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}
