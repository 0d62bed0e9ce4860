/*
 * Mirrors the non-M per-user interactions holder field for field, but the board and the view,
 * bravo and comment lists use BoardContentInteractsMDTO. Each list getter creates an empty list
 * the first time it finds null and keeps it, so the lists never read as null. Because there are no
 * list setters, they are filled by adding to what the getters return.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class BoardSessionInteractsOfUserMDTO {
	private UserInfoDTO user;
	private BoardSessionDTO boardSession;
	private SubjectiveTestDTO test;
	private BoardContentInteractsMDTO board; // 交互的对象
	private List<BoardContentInteractsMDTO> viewList;//查看
	private List<BoardContentInteractsMDTO> bravoList;//点赞
	private List<BoardContentInteractsMDTO> commentList;//评论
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
	public BoardContentInteractsMDTO getBoard() {
		return board;
	}
	public void setBoard(BoardContentInteractsMDTO board) {
		this.board = board;
	}
	public List<BoardContentInteractsMDTO> getViewList() {
		if (null == viewList) viewList = new ArrayList<BoardContentInteractsMDTO>();
		return viewList;
	}
	/**
	 * The returned list is the stored field, so records added to it stay in this object for later
	 * calls.
	 */
	public List<BoardContentInteractsMDTO> getBravoList() {
		if (null == bravoList) bravoList = new ArrayList<BoardContentInteractsMDTO>();
		return bravoList;
	}
	public List<BoardContentInteractsMDTO> getCommentList() {
		if (null == commentList) commentList = new ArrayList<BoardContentInteractsMDTO>();
		return commentList;
	}

}
