/*
 * Bundles everything about one test session: the session, a plain test and a subjective test, the
 * students, the answers and the board sessions. The three list getters create an empty list when
 * the field is null, so callers can add without checks, while the single-object getters can return
 * null.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class TestSessionDetailsDTO {
	private TestSessionDTO testSession;
	private TestDTO test;
	/**
	 * Held apart from test with its own type, so both may be set or either left null.
	 */
	private SubjectiveTestDTO sbjTest;
	private List<TestSessionStudentsDTO> students;
	private List<TestAnswerDTO> answers;
	private List<BoardSessionDTO> boardSessions;
	public TestSessionDTO getTestSession() {
		return testSession;
	}
	public void setTestSession(TestSessionDTO testSession) {
		this.testSession = testSession;
	}
	public TestDTO getTest() {
		return test;
	}
	public void setTest(TestDTO test) {
		this.test = test;
	}
	public SubjectiveTestDTO getSbjTest() {
		return sbjTest;
	}
	public void setSbjTest(SubjectiveTestDTO sbjTest) {
		this.sbjTest = sbjTest;
	}
	public List<TestSessionStudentsDTO> getStudents() {
		if (students == null) {
			this.students = new ArrayList<TestSessionStudentsDTO>();
		}
		return students;
	}
	public void setStudents(List<TestSessionStudentsDTO> students) {
		this.students = students;
	}
	public List<TestAnswerDTO> getAnswers() {
		if (this.answers == null) {
			this.answers = new ArrayList<TestAnswerDTO>();
		}
		return answers;
	}
	public void setAnswers(List<TestAnswerDTO> answers) {
		this.answers = answers;
	}
	public List<BoardSessionDTO> getBoardSessions() {
		if (boardSessions == null) {
			boardSessions = new ArrayList<BoardSessionDTO>();
		}
		return boardSessions;
	}
	public void setBoardSessions(List<BoardSessionDTO> boardSessions) {
		this.boardSessions = boardSessions;
	}

}
