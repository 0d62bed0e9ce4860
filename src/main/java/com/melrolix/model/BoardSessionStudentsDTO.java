/*
 * Links one student to one board session, with a rank, two timestamps and two submission flags.
 * Every field is boxed and starts null. A null in submitted or forceSubmit is therefore a third
 * state distinct from false, and unboxing either one in a condition throws NullPointerException.
 */
package com.melrolix.model;

import java.sql.Timestamp;

public class BoardSessionStudentsDTO {
	private Long id;
	private Long boardSessionId;
	private Long studentId;
	/**
	 * Stays null until set; nothing here orders students by it or checks its range.
	 */
	private Integer rank;
	private Timestamp boardViewTimeByTeacher;
	/**
	 * Changes only through its setter; this class never updates it when other fields change.
	 */
	private Timestamp lastInteractsUpdateTime;
	private Boolean submitted;
	private Boolean forceSubmit;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getBoardSessionId() {
		return boardSessionId;
	}
	public void setBoardSessionId(Long boardSessionId) {
		this.boardSessionId = boardSessionId;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public Timestamp getBoardViewTimeByTeacher() {
		return boardViewTimeByTeacher;
	}
	public void setBoardViewTimeByTeacher(Timestamp boardViewTimeByTeacher) {
		this.boardViewTimeByTeacher = boardViewTimeByTeacher;
	}
	public Timestamp getLastInteractsUpdateTime() {
		return lastInteractsUpdateTime;
	}
	public void setLastInteractsUpdateTime(Timestamp lastInteractsUpdateTime) {
		this.lastInteractsUpdateTime = lastInteractsUpdateTime;
	}
	public Boolean getSubmitted() {
		return submitted;
	}
	public void setSubmitted(Boolean submitted) {
		this.submitted = submitted;
	}
	public Boolean getForceSubmit() {
		return forceSubmit;
	}
	public void setForceSubmit(Boolean forceSubmit) {
		this.forceSubmit = forceSubmit;
	}

}
