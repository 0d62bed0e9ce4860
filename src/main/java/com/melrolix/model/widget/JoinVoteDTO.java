/*
 * Carries one student's answer in a vote session as three nullable fields, read and written only
 * through plain getters and setters.
 */
package com.melrolix.model.widget;

public class JoinVoteDTO {
	private Long voteSessionId;
	private Long voteSessionStudentId;
	/**
	 * The answer text is stored as given; nothing here checks or trims it.
	 */
	private String voteSessionStudentAnswer;
	
	public Long getVoteSessionId() {
		return voteSessionId;
	}
	public void setVoteSessionId(Long voteSessionId) {
		this.voteSessionId = voteSessionId;
	}
	public Long getVoteSessionStudentId() {
		return voteSessionStudentId;
	}
	public void setVoteSessionStudentId(Long voteSessionStudentId) {
		this.voteSessionStudentId = voteSessionStudentId;
	}
	public String getVoteSessionStudentAnswer() {
		return voteSessionStudentAnswer;
	}
	public void setVoteSessionStudentAnswer(String voteSessionStudentAnswer) {
		this.voteSessionStudentAnswer = voteSessionStudentAnswer;
	}
}
