/*
 * Bundles what a student sees for one board session: the session, its board content, and a linked
 * subjective test together with its own test session. Each field is a plain reference that stays
 * null until its setter runs, and no getter builds a default value.
 */
package com.melrolix.model;

public class BoardSessionDetailsForStudentDTO {
	private BoardSessionDTO session;
	private BoardContentDTO content;
	private TestSessionDTO subjectiveTestSession;
	private SubjectiveTestDTO subjectiveTest;

	public BoardSessionDTO getSession() {
		return session;
	}

	public void setSession(BoardSessionDTO session) {
		this.session = session;
	}

	public BoardContentDTO getContent() {
		return content;
	}

	public void setContent(BoardContentDTO content) {
		this.content = content;
	}

	public TestSessionDTO getSubjectiveTestSession() {
		return subjectiveTestSession;
	}

	public void setSubjectiveTestSession(TestSessionDTO subjectiveTestSession) {
		this.subjectiveTestSession = subjectiveTestSession;
	}

	public SubjectiveTestDTO getSubjectiveTest() {
		return subjectiveTest;
	}

	public void setSubjectiveTest(SubjectiveTestDTO subjectiveTest) {
		this.subjectiveTest = subjectiveTest;
	}


}
