/*
 * Describes one file or link inside a board content body and is serialized into that body's JSON.
 * The id and resourceUUID pair fulfils IResourceIdAndUUID, so the same code that handles a
 * comment's image view can handle this resource. resourceName, fileType and suffix describe the
 * file, and the nullable board and external flags mark the special cases.
 */
package com.melrolix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A resource inside a board content body. board marks the board image itself; an external
 * resource is reached by url (with snapshotUrl as its preview) instead of by id. createTime is in
 * milliseconds.
 */
public class BoardContentResourceDTO implements IResourceIdAndUUID {
	private Long id;
	private String resourceUUID;
	private String resourceName;
	private String fileType;
	private String suffix;
	private Long createTime;
	private Boolean board;
	private Boolean external;
	private String url;
	private String snapshotUrl;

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

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Boolean getBoard() {
		return board;
	}

	public void setBoard(Boolean board) {
		this.board = board;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSnapshotUrl() {
		return snapshotUrl;
	}

	public void setSnapshotUrl(String snapshotUrl) {
		this.snapshotUrl = snapshotUrl;
	}

	/**
	 * Jackson auto-detects is-getters only for a primitive boolean. Without this annotation the
	 * Boolean external would be left out when the object is serialized.
	 */
	@JsonProperty("external")
	public Boolean isExternal() {
		return external;
	}

	public void setExternal(Boolean external) {
		this.external = external;
	}
}
