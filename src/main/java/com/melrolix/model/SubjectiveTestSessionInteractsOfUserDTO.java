/*
 * Gathers one user's board session, test and four interaction lists. The list getters create empty
 * lists on demand and there are no list setters, so callers fill the lists through the getters.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class SubjectiveTestSessionInteractsOfUserDTO {
	private UserInfoDTO user;
	private SubjectiveTestDTO test;
	private BoardSessionDTO boardSession;
	private List<BoardContentInteractsDTO> boardList;
	private List<BoardContentInteractsDTO> viewList;
	private List<BoardContentInteractsDTO> bravoList;
	private List<BoardContentInteractsDTO> commentList;
	
	public UserInfoDTO getUser() {
		return user;
	}
	public void setUser(UserInfoDTO user) {
		this.user = user;
	}
	public BoardSessionDTO getBoardSession() {
		return boardSession;
	}
	public void setBoardSession(BoardSessionDTO boardSession) {
		this.boardSession = boardSession;
	}
	public SubjectiveTestDTO getTest() {
		return test;
	}
	public void setTest(SubjectiveTestDTO test) {
		this.test = test;
	}
	/**
	 * Sums the bravos list sizes across every board in boardList; for example, boards with 3 and 2
	 * bravos give 5, and an empty boardList gives 0. Only boardList is counted, not bravoList.
	 */
	public int getTotalBravosReceived() {
		int count = 0;
		for (BoardContentInteractsDTO board: getBoardList()) {
			count += board.getBravosList().size();
		}
		return count;
	}
	/**
	 * Also read by getTotalBravosReceived, so boards added here count toward that total.
	 */
	public List<BoardContentInteractsDTO> getBoardList() {
		if (boardList == null) {
			boardList = new ArrayList<BoardContentInteractsDTO>();
		}
		return boardList;
	}
	public List<BoardContentInteractsDTO> getViewList() {
		if (viewList == null) {
			viewList = new ArrayList<BoardContentInteractsDTO>();
		}
		return viewList;
	}
	public List<BoardContentInteractsDTO> getBravoList() {
		if (bravoList == null) {
			bravoList = new ArrayList<BoardContentInteractsDTO>();
		}
		return bravoList;
	}
	public List<BoardContentInteractsDTO> getCommentList() {
		if (commentList == null) {
			commentList = new ArrayList<BoardContentInteractsDTO>();
		}
		return commentList;
	}
	
}
