package com.melrolix.model;

/**
 * One part of a QaQuestionAnswerDTO: fileType "text" carries text, any other type (image, video,
 * audio) an uploaded resource given by id and resourceUUID.
 */
public class QaQuestionAnswerItemDTO implements IResourceIdAndUUID {
	private String fileType;
	private String text;
	private Long id;
	private String resourceUUID;
	private String resourceName;
	private String suffix;

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getResourceUUID() {
		return resourceUUID;
	}

	public void setResourceUUID(String resourceUUID) {
		this.resourceUUID = resourceUUID;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
