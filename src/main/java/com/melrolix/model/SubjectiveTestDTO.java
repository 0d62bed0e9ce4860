/*
 * Adds a subjective question to a test; the copy constructor copies only the base TestDTO fields,
 * leaving question null.
 */
package com.melrolix.model;

public class SubjectiveTestDTO extends TestDTO {

	private SubjectiveQuestionDTO question;
	
	
	public SubjectiveTestDTO() {
		super();
	}

	public SubjectiveTestDTO(SubjectiveTestDTO other) {
		super(other);
	}
	
	public SubjectiveQuestionDTO getQuestion() {
		return question;
	}

	public void setQuestion(SubjectiveQuestionDTO question) {
		this.question = question;
	}

	
}
