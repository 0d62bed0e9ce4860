package com.melrolix.model;

import java.sql.Timestamp;

/**
 * A teaching-module session; endTime stays null while it runs.
 */
public class TmSessionDTO {
	private Timestamp startTime;
	private Timestamp endTime;

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}
}
