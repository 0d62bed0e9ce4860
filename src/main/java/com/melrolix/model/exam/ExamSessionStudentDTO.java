package com.melrolix.model.exam;

import java.sql.Timestamp;

/**
 * A student of an exam session. submitTime is before 2000 while the student has not submitted.
 */
public class ExamSessionStudentDTO {
	private Long studentId;
	private Timestamp submitTime;

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Timestamp getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Timestamp submitTime) {
		this.submitTime = submitTime;
	}
}
