/*
 * Holds a single exam reference, null until set.
 */
package com.melrolix.model.exam;

public class ExamWithTagDTO {

	private ExamDTO exam;

	public ExamDTO getExam() {
		return exam;
	}

	public void setExam(ExamDTO exam) {
		this.exam = exam;
	}
}
