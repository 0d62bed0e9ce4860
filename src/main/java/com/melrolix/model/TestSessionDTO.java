/*
 * Describes one test run inside a class session: the test it runs, the class session it belongs
 * to, its uuid, its start time and duration, and the review and revision switches.
 */
package com.melrolix.model;

import java.sql.Timestamp;

/**
 * A test session. reviewOn: students may see the review; reviseOn: they may revise their answers.
 * Either may be null. duration is in milliseconds.
 */
public class TestSessionDTO {
	private Long id;
	private Long testId;
	private Long classSessionId;
	private String uuid;
	/**
	 * Adding duration to startTime.getTime(), also in milliseconds, gives the end time; for
	 * example, 600000 puts the end ten minutes after the start.
	 */
	private Long duration;
	private Timestamp startTime;
	/**
	 * Both switches are Boolean wrappers, and unboxing either one while it is null throws
	 * NullPointerException.
	 */
	private Boolean reviewOn;
	private Boolean reviseOn;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTestId() {
		return testId;
	}

	public void setTestId(Long testId) {
		this.testId = testId;
	}

	public Long getClassSessionId() {
		return classSessionId;
	}

	public void setClassSessionId(Long classSessionId) {
		this.classSessionId = classSessionId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public Boolean getReviewOn() {
		return reviewOn;
	}

	public void setReviewOn(Boolean reviewOn) {
		this.reviewOn = reviewOn;
	}

	public Boolean getReviseOn() {
		return reviseOn;
	}

	public void setReviseOn(Boolean reviseOn) {
		this.reviseOn = reviseOn;
	}
}
