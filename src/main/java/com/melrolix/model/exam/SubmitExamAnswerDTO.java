/*
 * Request-body bean with only getters and setters; every field is a wrapper type, so any value
 * left unset stays null instead of 0 or false.
 */
package com.melrolix.model.exam;

/**
 * Request body with the answer to one exam question; timeSpent is in milliseconds.
 */
public class SubmitExamAnswerDTO {
	private Long questionId;
	private Long sessionId;
	private String answer;
	/**
	 * A boxed Boolean, so null (not set) stays distinct from false.
	 */
	private Boolean hesitate;
	private Long timeSpent;

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public Boolean getHesitate() {
		return hesitate;
	}

	public void setHesitate(Boolean hesitate) {
		this.hesitate = hesitate;
	}

	public Long getTimeSpent() {
		return timeSpent;
	}

	public void setTimeSpent(Long timeSpent) {
		this.timeSpent = timeSpent;
	}
}
