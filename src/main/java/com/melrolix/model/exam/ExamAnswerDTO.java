/*
 * Holds one student's answer to one exam question as a plain bean, with its grading (correct flag,
 * details, two point values), hesitation and revision flags, submit time and time spent. Every
 * field is a nullable wrapper or object, read and written only through its getter and setter.
 */
package com.melrolix.model.exam;

import java.sql.Timestamp;

public class ExamAnswerDTO {

	private Long id;
	private Long examSessionId;
	private Long questionId;
	private Long studentId;
	private String answer;
	/**
	 * This Boolean, like hesitate and reviseStatus, can be null for unset; unboxing a null into a
	 * boolean throws NullPointerException.
	 */
	private Boolean correct;
	private String correctDetails;
	/**
	 * The score is held twice, as Integer point and Float point2, and nothing here keeps the two
	 * in step.
	 */
	private Integer point;
	private Float point2;
	private Boolean hesitate;
	private Timestamp submitTime;
	private Long timeSpent;
	private Boolean reviseStatus;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The test-session accessors read and write the examSessionId field.
	 */
	public Long getTestSessionId() {
		return examSessionId;
	}

	public void setTestSessionId(Long testSessionId) {
		this.examSessionId = testSessionId;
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

	public Boolean getCorrect() {
		return this.correct;
	}

	public void setCorrect(Boolean correct) {
		this.correct = correct;
	}

	public String getCorrectDetails() {
		return correctDetails;
	}

	public void setCorrectDetails(String correctDetails) {
		this.correctDetails = correctDetails;
	}

	public Integer getPoint() {
		return point;
	}

	public void setPoint(Integer point) {
		this.point = point;
	}

	public Float getPoint2() {
		return point2;
	}

	public void setPoint2(Float point2) {
		this.point2 = point2;
	}

	public Boolean getHesitate() {
		return this.hesitate;
	}

	public void setHesitate(Boolean hesitate) {
		this.hesitate = hesitate;
	}

	public Timestamp getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Timestamp submitTime) {
		this.submitTime = submitTime;
	}

	public Long getTimeSpent() {
		return timeSpent;
	}

	public void setTimeSpent(Long timeSpent) {
		this.timeSpent = timeSpent;
	}

	public Boolean getReviseStatus() {
		return this.reviseStatus;
	}

	public void setReviseStatus(Boolean revised) {
		this.reviseStatus = revised;
	}

}
