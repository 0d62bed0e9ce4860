/*
 * Holds one student's summary for a test session. It has several question counts split by answer
 * outcome, a total point value, a rank and a revise flag, and is read and written only through
 * plain getters and setters.
 */
package com.melrolix.model;

public class TestSessionStatByUserDTO2 {

	/**
	 * Every field is a wrapper type (Long, Integer, Float, Boolean), so each starts as null rather
	 * than zero or false. Code that does arithmetic or unboxing on them must handle the unset
	 * case.
	 */
	private Long studentId;
	/**
	 * Nothing here ties the separate counts to this total; any relation between them is kept by
	 * whoever fills the object.
	 */
	private Integer quesCountTotal;
	private Integer quesCountAnswered;
	private Integer quesCountAnsweredCorrectNotHesitate;
	private Integer quesCountAnsweredCorrectAndHesitate;
	private Integer quesCountAnsweredWrong;
	private Integer quesCountAnsweredRightWrong;
	/**
	 * Held as Float, unlike the Integer counts, so it can carry a fractional point total.
	 */
	private Float pointTotalStd;
	/**
	 * Integer rank, null until assigned; the class itself does not compute it or check it against
	 * other students.
	 */
	private Integer rank;
	private Boolean reviseStatus;
	
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Integer getQuesCountTotal() {
		return quesCountTotal;
	}
	public void setQuesCountTotal(Integer quesCountTotal) {
		this.quesCountTotal = quesCountTotal;
	}
	public Integer getQuesCountAnswered() {
		return quesCountAnswered;
	}
	public void setQuesCountAnswered(Integer quesCountAnswered) {
		this.quesCountAnswered = quesCountAnswered;
	}
	public Integer getQuesCountAnsweredCorrectNotHesitate() {
		return quesCountAnsweredCorrectNotHesitate;
	}
	public void setQuesCountAnsweredCorrectNotHesitate(Integer quesCountAnsweredCorrectNotHesitate) {
		this.quesCountAnsweredCorrectNotHesitate = quesCountAnsweredCorrectNotHesitate;
	}
	public Integer getQuesCountAnsweredCorrectAndHesitate() {
		return quesCountAnsweredCorrectAndHesitate;
	}
	public void setQuesCountAnsweredCorrectAndHesitate(Integer quesCountAnsweredCorrectAndHesitate) {
		this.quesCountAnsweredCorrectAndHesitate = quesCountAnsweredCorrectAndHesitate;
	}
	public Integer getQuesCountAnsweredWrong() {
		return quesCountAnsweredWrong;
	}
	public void setQuesCountAnsweredWrong(Integer quesCountAnsweredWrong) {
		this.quesCountAnsweredWrong = quesCountAnsweredWrong;
	}
	public Integer getQuesCountAnsweredRightWrong() {
		return quesCountAnsweredRightWrong;
	}
	public void setQuesCountAnsweredRightWrong(Integer quesCountAnsweredRightWrong) {
		this.quesCountAnsweredRightWrong = quesCountAnsweredRightWrong;
	}
	public Float getPointTotalStd() {
		return pointTotalStd;
	}
	public void setPointTotalStd(Float pointTotalStd) {
		this.pointTotalStd = pointTotalStd;
	}
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public Boolean getReviseStatus() {
		return reviseStatus;
	}
	public void setReviseStatus(Boolean reviseStatus) {
		this.reviseStatus = reviseStatus;
	}
}
