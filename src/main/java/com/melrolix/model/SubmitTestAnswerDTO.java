/*
 * Input holder for one answer submission, naming the test session, question and student, with the
 * answer text, time spent and three flags; no field is checked.
 */
package com.melrolix.model;

public class SubmitTestAnswerDTO {

	private Long testSessionId;
	
	private Long questionId;

	private Long studentId;

	/**
	 * The answer is kept as a raw string.
	 */
	private String answer;

	/**
	 * The flags are Boolean wrappers, so each can be true, false or null when absent, and unboxing
	 * a null one into a boolean throws NullPointerException.
	 */
	private Boolean hesitate;
	
	private Boolean notifyTeacher;
	
	private Boolean revised;
	
	private Long timeSpent;
	
	public Long getTestSessionId() {
		return testSessionId;
	}

	public void setTestSessionId(Long testSessionId) {
		this.testSessionId = testSessionId;
	}

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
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

	public Boolean getNotifyTeacher() {
		return notifyTeacher;
	}

	public void setNotifyTeacher(Boolean notifyTeacher) {
		this.notifyTeacher = notifyTeacher;
	}

	public Boolean getRevised() {
		return revised;
	}

	public void setRevised(Boolean revised) {
		this.revised = revised;
	}
	
}
