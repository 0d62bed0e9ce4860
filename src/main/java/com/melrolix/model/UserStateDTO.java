/*
 * Holds the live state of one user's connection. That state covers the connection id, heartbeat
 * and logout times, a status and sub-status string, two lock flags and the server's time. It also
 * keeps an id for each kind of session or activity the user may be in. Status is a plain String,
 * so it is compared against UserStatus with isEqualTo or parsed with UserStatus.fromName, which
 * throws on an unknown value.
 */
package com.melrolix.model;

import java.sql.Timestamp;

public class UserStateDTO {
	
	private Long id;
	private Long uid;
	/**
	 * A String id, kept apart from the numeric uid.
	 */
	private String connectionId;
	
	/**
	 * Both times are nullable Timestamps; nothing here checks their order against each other or
	 * against serverTime.
	 */
	private Timestamp lastHeartbeatTime;
	
	private Timestamp logoutTime;
	
	/**
	 * Not typed as UserStatus, so any string can be stored; validation happens only when the value
	 * is parsed elsewhere.
	 */
	private String status;
	
	private String subStatus;
	
	/**
	 * Boolean wrappers, so each lock has three states: true, false, or null when unset.
	 */
	private Boolean screenLocked;
	
	private Boolean behaviorLocked;
		
	/**
	 * Carried alongside the other times so a client can compare them against the server's clock.
	 */
	private Timestamp serverTime;
	
	// session status
	private Long groupId;
	/**
	 * Every session id is a nullable Long and independent of the others. Nothing here enforces
	 * that only one is set, or that one matches the current status string.
	 */
	private Long classSessionId;
	private Long preResItemSessionId;
	private Long preResSessionId;
	private Long boardSessionId;
	private Long tmSessionId;
	private Long testSessionId;
	private Long examSessionId;
	/**
	 * Vote and quiz ids sit with the session ids but have no matching UserStatus constants.
	 */
	private Long voteId;
	private Long quizId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public Timestamp getLastHeartbeatTime() {
		return lastHeartbeatTime;
	}

	public void setLastHeartbeatTime(Timestamp lastHeartbeatTime) {
		this.lastHeartbeatTime = lastHeartbeatTime;
	}

	public Timestamp getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(Timestamp logoutTime) {
		this.logoutTime = logoutTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Boolean getScreenLocked() {
		return screenLocked;
	}

	public void setScreenLocked(Boolean screenLocked) {
		this.screenLocked = screenLocked;
	}

	public String getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}

	public Long getClassSessionId() {
		return classSessionId;
	}

	public void setClassSessionId(Long classSessionId) {
		this.classSessionId = classSessionId;
	}

	public Long getTmSessionId() {
		return tmSessionId;
	}

	public void setTmSessionId(Long tmSessionId) {
		this.tmSessionId = tmSessionId;
	}

	public Long getTestSessionId() {
		return testSessionId;
	}

	public void setTestSessionId(Long testSessionId) {
		this.testSessionId = testSessionId;
	}

	public Long getBoardSessionId() {
		return boardSessionId;
	}

	public void setBoardSessionId(Long boardSessionId) {
		this.boardSessionId = boardSessionId;
	}

	public Long getPreResItemSessionId() {
		return preResItemSessionId;
	}

	public void setPreResItemSessionId(Long preResItemSessionId) {
		this.preResItemSessionId = preResItemSessionId;
	}

	public Long getPreResSessionId() {
		return preResSessionId;
	}

	public void setPreResSessionId(Long preResSessionId) {
		this.preResSessionId = preResSessionId;
	}

	public Boolean getBehaviorLocked() {
		return behaviorLocked;
	}

	public void setBehaviorLocked(Boolean behaviorLocked) {
		this.behaviorLocked = behaviorLocked;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Timestamp getServerTime() {
		return serverTime;
	}

	public void setServerTime(Timestamp serverTime) {
		this.serverTime = serverTime;
	}

	public Long getExamSessionId() {
		return examSessionId;
	}

	public void setExamSessionId(Long examSessionId) {
		this.examSessionId = examSessionId;
	}

	public Long getVoteId() {
		return voteId;
	}

	public void setVoteId(Long voteId) {
		this.voteId = voteId;
	}

	public Long getQuizId() {
		return quizId;
	}

	public void setQuizId(Long quizId) {
		this.quizId = quizId;
	}

	public String getSubStatus() {
		return subStatus;
	}

	public void setSubStatus(String subStatus) {
		this.subStatus = subStatus;
	}
}
