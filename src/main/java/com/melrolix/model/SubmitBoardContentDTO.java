/*
 * Input holder for submitting board content: session and student ids, the content body as a
 * string, and two durations, all kept as nullable wrappers with no checks.
 */
package com.melrolix.model;

public class SubmitBoardContentDTO {
	private Long boardSessionId;
	private Long studentId;
	private String contentBody;
	/**
	 * Both durations are Long wrappers and stay null unless given.
	 */
	private Long duration;
	private Long fullDuration;
	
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
	public String getContentBody() {
		return contentBody;
	}
	public void setContentBody(String contentBody) {
		this.contentBody = contentBody;
	}
	public Long getDuration() {
		return duration;
	}
	public void setDuration(Long duration) {
		this.duration = duration;
	}
	public Long getFullDuration() {
		return fullDuration;
	}
	public void setFullDuration(Long fullDuration) {
		this.fullDuration = fullDuration;
	}

}
