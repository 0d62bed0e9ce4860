package com.melrolix.model;

import java.sql.Timestamp;

/**
 * Answer to a server ping: a reachable server sends status "OK" and its time.
 */
public class PingResultDTO {
	private String status;
	private Timestamp serverTime;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Timestamp getServerTime() {
		return serverTime;
	}

	public void setServerTime(Timestamp serverTime) {
		this.serverTime = serverTime;
	}
}
