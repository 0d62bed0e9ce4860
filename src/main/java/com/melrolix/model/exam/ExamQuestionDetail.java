/*
 * Wraps one question with its related outlines and a sort key for ordering; all three fields are
 * null until set.
 */
package com.melrolix.model.exam;

import com.melrolix.model.QuestionDTO;

import java.util.List;

public class ExamQuestionDetail {

	private QuestionDTO question;
	private List<ExamRelatedOutline> relatedOutlines;
	/**
	 * Boxed Long that stays null until set, so sorting code has to handle a missing key.
	 */
	private Long sort;

	public QuestionDTO getQuestion() {
		return this.question;
	}

	public void setQuestion(QuestionDTO question) {
		this.question = question;
	}

	public List<ExamRelatedOutline> getRelatedOutlines() {
		return relatedOutlines;
	}

	public void setRelatedOutlines(List<ExamRelatedOutline> relatedOutlines) {
		this.relatedOutlines = relatedOutlines;
	}

	public Long getSort() {
		return sort;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

}
