/*
 * Groups board sessions, interactions and users for one subjective test session; each list getter
 * creates an empty list on first use, so callers get a non-null list they can add to.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class SubjectiveTestSessionInteractsDTO {
	private List<BoardSessionDTO> boardSessions;
	private List<BoardContentInteractsDTO> interacts;
	private List<UserInfoDTO> users;
	/**
	 * Private, so the board sessions list is reachable only from inside this class.
	 */
	private List<BoardSessionDTO> getBoardSessions() {
		if (boardSessions == null) {
			boardSessions = new ArrayList<BoardSessionDTO>();
		}
		return boardSessions;
	}
	private void setBoardSessions(List<BoardSessionDTO> boardSessions) {
		this.boardSessions = boardSessions;
	}
	public List<UserInfoDTO> getUsers() {
		if (users == null) {
			users = new ArrayList<UserInfoDTO>();
		}
		return users;
	}
	public void setUsers(List<UserInfoDTO> users) {
		this.users = users;
	}
	public List<BoardContentInteractsDTO> getInteracts() {
		if (interacts == null) {
			interacts = new ArrayList<BoardContentInteractsDTO>();
		}
		return interacts;
	}
	public void setInteracts(List<BoardContentInteractsDTO> interacts) {
		this.interacts = interacts;
	}
	
}
