/*
 * Pairs a user's state with the details of the sessions that user is in: class, pre-resource,
 * board and test sessions. Test sessions appear both as a deprecated single field and as a list.
 * Only the list getter is lazily created; the others return null until set.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class UserStateDetailsDTO {

	private UserStateDTO userState;
	
	private ClassSessionDetailsDTO classSessionDetails;

	private PreResSessionDetailsDTO preResSessionDetails;
	
	/**
	 * Kept alongside the list below; the two fields are independent, and setting one does not
	 * update the other.
	 */
	@Deprecated
	private TestSessionDetailsDTO testSessionDetails;
	
	/**
	 * Several test session details can be held at once, unlike the single-valued class,
	 * pre-resource and board session fields.
	 */
	private List<TestSessionDetailsDTO> testSessionDetailsList;
	
	private BoardSessionDetailsDTO boardSessionDetails;
	
	public UserStateDTO getUserState() {
		return userState;
	}

	public void setUserState(UserStateDTO userState) {
		this.userState = userState;
	}

	public ClassSessionDetailsDTO getClassSessionDetails() {
		return classSessionDetails;
	}

	public void setClassSessionDetails(ClassSessionDetailsDTO classSessionDetails) {
		this.classSessionDetails = classSessionDetails;
	}

	public TestSessionDetailsDTO getTestSessionDetails() {
		return testSessionDetails;
	}

	public void setTestSessionDetails(TestSessionDetailsDTO testSessionDetails) {
		this.testSessionDetails = testSessionDetails;
	}

	/**
	 * Stores and returns an empty list when the field is null, so callers can add entries without
	 * a null check.
	 */
	public List<TestSessionDetailsDTO> getTestSessionDetailsList() {
		if (testSessionDetailsList == null) {
			testSessionDetailsList = new ArrayList<>();
		}
		return testSessionDetailsList;
	}

	public void setTestSessionDetailsList(List<TestSessionDetailsDTO> testSessionDetailsList) {
		this.testSessionDetailsList = testSessionDetailsList;
	}

	public BoardSessionDetailsDTO getBoardSessionDetails() {
		return boardSessionDetails;
	}

	public void setBoardSessionDetails(BoardSessionDetailsDTO boardSessionDetails) {
		this.boardSessionDetails = boardSessionDetails;
	}

	public PreResSessionDetailsDTO getPreResSessionDetails() {
		return preResSessionDetails;
	}

	/**
	 * The parameter name differs from the field, but the value is stored unchanged in
	 * preResSessionDetails.
	 */
	public void setPreResSessionDetails(PreResSessionDetailsDTO resSessionDetails) {
		this.preResSessionDetails = resSessionDetails;
	}
	
}
