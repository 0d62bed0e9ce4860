/*
 * Links a raised question to its class session by sessionId and to the asking student by
 * studentId.
 */
package com.melrolix.model;

/**
 * A question a student raises in a class session, with the uploaded resource it shows.
 */
public class ClassSessionQuestionDTO {
	private Long id;
	private Long sessionId;
	private Long studentId;
	/**
	 * The resource is named both by numeric resourceId and by resourceUuid. The getter spelling
	 * makes that JSON key resourceUuid, unlike resourceUUID in the resource DTOs.
	 */
	private Long resourceId;
	private String resourceUuid;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceUuid() {
		return resourceUuid;
	}

	public void setResourceUuid(String resourceUuid) {
		this.resourceUuid = resourceUuid;
	}
}
