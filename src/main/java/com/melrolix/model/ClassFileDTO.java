package com.melrolix.model;

/**
 * A file the class hands to the device: action says what to do with it, saveName and savePath
 * where it goes. A modelId of 0 marks a file the device can take.
 */
public class ClassFileDTO {
	private Long modelId;
	private String action;
	private String saveName;
	private String savePath;

	public Long getModelId() {
		return modelId;
	}

	public void setModelId(Long modelId) {
		this.modelId = modelId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
}
