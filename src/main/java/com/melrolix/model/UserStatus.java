/*
 * Lists every user status as a lowercase snake_case name. The constants are grouped by session
 * kind into in-progress, submitted, ended and review states, plus generic session and availability
 * states. Strings are parsed strictly with fromName, and isEqualTo compares a constant against a
 * raw status string.
 */
package com.melrolix.model;

public enum UserStatus {
	AVAILABLE("available"),
	LOGGED_OUT("logged_out"),
	
	CLASS_SESSION_IN_PROGRESS("class_session_in_progress"),

	OBJ_TEST_SESSION_IN_PROGRESS("obj_test_session_in_progress"),
	OBJ_TEST_SESSION_SUBMITTED("obj_test_session_submitted"),
	OBJ_TEST_SESSION_REVISED("obj_test_session_revised"),
	OBJ_TEST_SESSION_REVIEW("obj_test_session_review"),
	
	SBJ_TEST_SESSION_IN_PROGRESS("sbj_test_session_in_progress"),
	
	BOARD_SESSION_IN_PROGRESS("board_session_in_progress"),
	BOARD_SESSION_CONTENT_SUBMITTED("board_session_content_submitted"),
	BOARD_SESSION_ENDED("board_session_ended"),
	
	PRE_RES_ITEM_SESSION_IN_PROGRESS("pre_res_item_session_in_progress"),
	PRE_RES_SESSION_IN_PROGRESS("pre_res_session_in_progress"),
	PRE_RES_SESSION_END("pre_res_session_end"),

	TM_SESSION_IN_PROGRESS("tm_session_in_progress"),
    TM_SESSION_ENDED("tm_session_ended"),
    
    EXAM_SESSION_IN_PROGRESS("exam_session_in_progress"),
    EXAM_SESSION_SUBMITTED("exam_session_submitted"),
    EXAM_SESSION_ENDED("exam_session_ended"),

	/**
	 * Generic statuses that are not tied to a specific session kind.
	 */
	SESSION_IN_PROGRESS("session_in_progress"),
	SESSION_ENDED("session_ended");

	private String name;

	public String getName() {
		return name;
	}

	private UserStatus(String name) {
		this.name = name;
	}

	/**
	 * Unlike TestSessionStatus (which returns null) and UserGender (which returns a default), this
	 * throws IllegalArgumentException for an unknown or null name. Callers parsing stored status
	 * strings must expect that exception.
	 */
	public static UserStatus fromName(String name) {
		for (UserStatus type : values()) {
			// Matches case-insensitively and returns the first hit in declaration order, so each
			// constant's name must stay unique.
			if (type.getName().equalsIgnoreCase(name)) {
				return type;
			}
		}
		throw new IllegalArgumentException("Invalid UserStatus " + name);
	}

	/**
	 * Case-insensitive, so "Available" equals AVAILABLE. A null argument returns false rather than
	 * throwing.
	 */
	public boolean isEqualTo(String otherStatus) {
		return this.getName().equalsIgnoreCase(otherStatus);
	}
}
