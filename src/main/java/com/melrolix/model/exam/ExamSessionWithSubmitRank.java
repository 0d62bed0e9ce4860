/*
 * Pairs an exam session with a Long rank value; both are null until their setters run.
 */
package com.melrolix.model.exam;

public class ExamSessionWithSubmitRank {
	private ExamSessionDTO examSession;
	private Long rank;
	
	public ExamSessionDTO getExamSession() {
		return examSession;
	}
	public void setExamSession(ExamSessionDTO examSession) {
		this.examSession = examSession;
	}
	public Long getRank() {
		return rank;
	}
	public void setRank(Long rank) {
		this.rank = rank;
	}
}
