/*
 * Has the same shape as the non-M interactions holder, but its records are
 * BoardContentInteractsMDTO and it also carries lastInteractsQueryTime, a timestamp that is only
 * stored and read back.
 */
package com.melrolix.model;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class BoardSessionInteractsMDTO {
	private BoardSessionDTO boardSession;
	private List<UserInfoDTO> users;
	private List<BoardContentInteractsMDTO> interacts;
	private Timestamp lastInteractsQueryTime;

	public BoardSessionDTO getBoardSession() {
		return boardSession;
	}

	public void setBoardSession(BoardSessionDTO boardSession) {
		this.boardSession = boardSession;
	}

	public List<UserInfoDTO> getUsers() {
		if (users == null) {
			users = new ArrayList<>();
		}
		return users;
	}

	/**
	 * Returns the stored list, creating and keeping an empty one when the field is null, so after
	 * setInteracts(null) the next call yields a fresh empty list rather than null.
	 */
	public List<BoardContentInteractsMDTO> getInteracts() {
		if (interacts == null) {
			interacts = new ArrayList<>();
		}
		return interacts;
	}

	public void setInteracts(List<BoardContentInteractsMDTO> interacts) {
		this.interacts = interacts;
	}

	public Timestamp getLastInteractsQueryTime() {
		return lastInteractsQueryTime;
	}

	public void setLastInteractsQueryTime(Timestamp lastInteractsQueryTime) {
		this.lastInteractsQueryTime = lastInteractsQueryTime;
	}

}
