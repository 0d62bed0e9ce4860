/*
 * Groups a board session with the users involved and the interaction records for its contents;
 * both lists are created empty on first read.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class BoardSessionInteractsDTO {
	private BoardSessionDTO boardSession;
	private List<UserInfoDTO> users;
	private List<BoardContentInteractsDTO> interacts;

	public BoardSessionDTO getBoardSession() {
		return boardSession;
	}

	public void setBoardSession(BoardSessionDTO boardSession) {
		this.boardSession = boardSession;
	}

	/**
	 * There is no setter for users, so callers fill it by adding to the list this getter returns,
	 * which is the stored field itself.
	 */
	public List<UserInfoDTO> getUsers() {
		if (users == null) {
			users = new ArrayList<>();
		}
		return users;
	}

	public List<BoardContentInteractsDTO> getInteracts() {
		if (interacts == null) {
			interacts = new ArrayList<>();
		}
		return interacts;
	}

	public void setInteracts(List<BoardContentInteractsDTO> interacts) {
		this.interacts = interacts;
	}
}
