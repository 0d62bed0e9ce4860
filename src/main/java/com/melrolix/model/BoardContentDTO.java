/*
 * Plain mutable record of one board content: its own id, the board session and student ids it
 * belongs to, content strings, the submit time, trim info and a UUID. BoardContentResItemDTO reads
 * its id, thumbnail and trim info when wrapping it as a display item.
 */
package com.melrolix.model;

import java.sql.Timestamp;

public class BoardContentDTO {
	
	private Long id;
	private Long boardSessionId;
	private Long studentId;
	private String boardContent;
	/**
	 * BoardContentResItemDTO's first constructor copies this as its snapshot string; boardContent
	 * itself is not copied there.
	 */
	private String boardContentThumbnail;
	private String contentBody;
	private Timestamp submitTime;
	/**
	 * Copied into a BoardContentResItemDTO only by its snapshot-item constructor.
	 */
	private String contentTrimInfo;
	private String contentUuid;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getBoardSessionId() {
		return boardSessionId;
	}
	public void setBoardSessionId(Long boardSessionId) {
		this.boardSessionId = boardSessionId;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public String getBoardContent() {
		return boardContent;
	}
	public void setBoardContent(String boardContent) {
		this.boardContent = boardContent;
	}
	public String getBoardContentThumbnail() {
		return boardContentThumbnail;
	}
	public void setBoardContentThumbnail(String boardContentThumbnail) {
		this.boardContentThumbnail = boardContentThumbnail;
	}
	public String getContentBody() {
		return contentBody;
	}
	public void setContentBody(String contentBody) {
		this.contentBody = contentBody;
	}
	public Timestamp getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(Timestamp submitTime) {
		this.submitTime = submitTime;
	}
	public String getContentTrimInfo() {
		return contentTrimInfo;
	}
	public void setContentTrimInfo(String contentTrimInfo) {
		this.contentTrimInfo = contentTrimInfo;
	}
	public String getContentUuid() {
		return contentUuid;
	}
	public void setContentUuid(String contentUuid) {
		this.contentUuid = contentUuid;
	}

}
