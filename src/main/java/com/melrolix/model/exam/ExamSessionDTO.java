/*
 * Bean for one exam session: its own id, the exam and the class it links to by id, and its start
 * time; getters and setters only, with no checks.
 */
package com.melrolix.model.exam;

import java.sql.Timestamp;

public class ExamSessionDTO {
	private Long id;
	private Long examId;
	private Long classId;
	private Timestamp startTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getExamId() {
		return examId;
	}

	public void setExamId(Long examId) {
		this.examId = examId;
	}

	public Long getClassId() {
		return classId;
	}

	public void setClassId(Long classId) {
		this.classId = classId;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}
}
