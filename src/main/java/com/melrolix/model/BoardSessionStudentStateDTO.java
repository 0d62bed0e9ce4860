package com.melrolix.model;

/**
 * State of one student in a board session. status is a UserStatus name. The flags may be null.
 */
public class BoardSessionStudentStateDTO {
	private Long studentId;
	private String status;
	private Boolean isOnline;
	private Boolean submitted;
	private Boolean forceSubmit;

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Boolean getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(Boolean isOnline) {
		this.isOnline = isOnline;
	}

	public Boolean getSubmitted() {
		return submitted;
	}

	public void setSubmitted(Boolean submitted) {
		this.submitted = submitted;
	}

	public Boolean getForceSubmit() {
		return forceSubmit;
	}

	public void setForceSubmit(Boolean forceSubmit) {
		this.forceSubmit = forceSubmit;
	}
}
