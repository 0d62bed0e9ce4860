/*
 * Holds one user's view of a board session: the user, the session, its subjective test, the board
 * being interacted with, and three lists of interaction records split by kind. The three lists
 * have no setters. Each starts null, and its getter creates and keeps an empty list on first call,
 * so callers add records through the list the getter returns.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class BoardSessionInteractsOfUserDTO {
	private UserInfoDTO user;
	private BoardSessionDTO boardSession;
	private SubjectiveTestDTO test;
	private BoardContentInteractsDTO board; // 交互的对象
	private List<BoardContentInteractsDTO> viewList;//查看
	private List<BoardContentInteractsDTO> bravoList;//点赞
	private List<BoardContentInteractsDTO> commentList;//评论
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
	public BoardContentInteractsDTO getBoard() {
		return board;
	}
	public void setBoard(BoardContentInteractsDTO board) {
		this.board = board;
	}
	/**
	 * Adding to the returned list changes this object, because the getter hands out the field
	 * rather than a copy.
	 */
	public List<BoardContentInteractsDTO> getViewList() {
		if (null == viewList) viewList = new ArrayList<BoardContentInteractsDTO>();
		return viewList;
	}
	public List<BoardContentInteractsDTO> getBravoList() {
		if (null == bravoList) bravoList = new ArrayList<BoardContentInteractsDTO>();
		return bravoList;
	}
	public List<BoardContentInteractsDTO> getCommentList() {
		if (null == commentList) commentList = new ArrayList<BoardContentInteractsDTO>();
		return commentList;
	}

}
