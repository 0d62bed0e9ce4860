/*
 * Holds one stored answer: ids for the record, test session, question and student, the answer
 * text, correctness, two point values, a hesitate flag, a revise status, the submit time and the
 * time spent. Every field is a nullable wrapper set only through its setter, and nothing is
 * derived.
 */
package com.melrolix.model;

import java.sql.Timestamp;

public class TestAnswerDTO {

  private Long id;

  private Long testSessionId;

  private Long questionId;

  private Long studentId;

  private String answer;

  /**
   * Boolean wrapper, so correctness can be true, false or null when not set.
   */
  private Boolean correct;

  private String correctDetails;

  /**
   * point is an Integer and point2 a Float, kept side by side; neither is computed from the other.
   */
  private Integer point;

  private Float point2;

  private Boolean hesitate;

  /**
   * The setter stores the given Timestamp reference, and Timestamp is mutable, so later changes
   * made by the caller show through.
   */
  private Timestamp submitTime;

  private Long timeSpent;
  
  private Boolean reviseStatus;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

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

  public Boolean getCorrect() {
    return correct;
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
    return hesitate;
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
		return reviseStatus;
	}
	
	/**
	 * Writes reviseStatus even though its parameter is named revised, the name used in
	 * SubmitTestAnswerDTO.
	 */
	public void setReviseStatus(Boolean revised) {
		this.reviseStatus = revised;
	}
	
}
