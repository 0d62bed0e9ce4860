/*
 * Carries five boxed counters about one user's interactions in a board session. Three are prefixed
 * with board and two count bravos and comments. Nothing here computes or sums them: each value is
 * whatever a caller set and is null otherwise, so unboxing one into an int without a null check
 * throws NullPointerException.
 */
package com.melrolix.model;

public class BoardSessionStatOfUserDTO {
	private Integer boardViewedCount;
	private Integer boardBravoedCount;
	private Integer boardCommentedCount;
	private Integer bravoCount;
	private Integer commentCount;
	public Integer getBoardViewedCount() {
		return boardViewedCount;
	}
	public void setBoardViewedCount(Integer boardViewedCount) {
		this.boardViewedCount = boardViewedCount;
	}
	public Integer getBoardBravoedCount() {
		return boardBravoedCount;
	}
	public void setBoardBravoedCount(Integer boardBravoedCount) {
		this.boardBravoedCount = boardBravoedCount;
	}
	public Integer getBoardCommentedCount() {
		return boardCommentedCount;
	}
	public void setBoardCommentedCount(Integer boardCommentedCount) {
		this.boardCommentedCount = boardCommentedCount;
	}
	public Integer getBravoCount() {
		return bravoCount;
	}
	public void setBravoCount(Integer bravoCount) {
		this.bravoCount = bravoCount;
	}
	public Integer getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

}
