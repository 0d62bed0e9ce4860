/*
 * Identifies one favourite question by questionId, its only property.
 */
package com.melrolix.model;

public class FavouriteQuestionDTO {
	private Long questionId;

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}
}
