/*
 * Pairs one exam part with the question detail entries under it; both stay null until set, and the
 * list reference is stored and returned as given.
 */
package com.melrolix.model.exam;

import java.util.List;

public class ExamParts {

	private ExamPart part;
	private List<ExamQuestionDetail> questionDetails;

	public ExamPart getPart() {
		return this.part;
	}

	public void setPart(ExamPart part) {
		this.part = part;
	}

	public List<ExamQuestionDetail> getQuestionDetails() {
		return this.questionDetails;
	}

	public void setQuestionDetails(List<ExamQuestionDetail> questionDetails) {
		this.questionDetails = questionDetails;
	}
}
