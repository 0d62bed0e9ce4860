package com.melrolix.model.widget;

/**
 * A quiz session; selectedStudentId is the student picked to answer, null until one is.
 */
public class QuizSessionDTO {
	private Long selectedStudentId;

	public Long getSelectedStudentId() {
		return selectedStudentId;
	}

	public void setSelectedStudentId(Long selectedStudentId) {
		this.selectedStudentId = selectedStudentId;
	}
}
