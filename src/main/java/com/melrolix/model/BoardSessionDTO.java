package com.melrolix.model;

import java.sql.Timestamp;

/**
 * A board (subjective test) session. baseBoardContent is the teacher's board as SketchPadViewDTO
 * JSON, contentBody an optional BoardContentBodyDTO JSON. A sub-group session has a parentId and
 * subGroupIdx >= 0 in the student group groupId. endTime stays null while the session runs.
 */
public class BoardSessionDTO {
	private Long id;
	private Long testId;
	private Long testSessionId;
	private Long parentId;
	private Long groupId;
	private Integer subGroupIdx;
	private String uuid;
	private String baseBoardContent;
	private String contentBody;
	private Boolean reviewOn;
	private Boolean interactsOn;
	private Timestamp endTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTestId() {
		return testId;
	}

	public void setTestId(Long testId) {
		this.testId = testId;
	}

	public Long getTestSessionId() {
		return testSessionId;
	}

	public void setTestSessionId(Long testSessionId) {
		this.testSessionId = testSessionId;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Integer getSubGroupIdx() {
		return subGroupIdx;
	}

	public void setSubGroupIdx(Integer subGroupIdx) {
		this.subGroupIdx = subGroupIdx;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getBaseBoardContent() {
		return baseBoardContent;
	}

	public void setBaseBoardContent(String baseBoardContent) {
		this.baseBoardContent = baseBoardContent;
	}

	public String getContentBody() {
		return contentBody;
	}

	public void setContentBody(String contentBody) {
		this.contentBody = contentBody;
	}

	/**
	 * Unboxed by several callers, so the server is expected to send it.
	 */
	public Boolean getReviewOn() {
		return reviewOn;
	}

	public void setReviewOn(Boolean reviewOn) {
		this.reviewOn = reviewOn;
	}

	public Boolean getInteractsOn() {
		return interactsOn;
	}

	public void setInteractsOn(Boolean interactsOn) {
		this.interactsOn = interactsOn;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}
}
