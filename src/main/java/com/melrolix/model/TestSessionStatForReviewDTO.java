/*
 * Groups what a review screen of one test session needs: the user and session ids, the test, a
 * list of per-question review entries and class information.
 */
package com.melrolix.model;

import java.util.List;

public class TestSessionStatForReviewDTO {

	/**
	 * A Long here, while TestSessionStatByTimeDTO keeps its user id as a String; converting
	 * between the two is left to the caller.
	 */
	private Long userId;
	
	private Long testSessionId;
	
	private TestDTO test;
	
	/**
	 * Not lazily created, so this getter returns null until the setter is called, unlike the list
	 * getters in TmSessionDetailsDTO.
	 */
	private List<TestQuestionReviewDTO> quesReviewDTOList;
	
	private FlSchoolClassDTO classInfo;
	
	public Long getTestSessionId() {
		return testSessionId;
	}

	public void setTestSessionId(Long testSessionId) {
		this.testSessionId = testSessionId;
	}

	public FlSchoolClassDTO getClassInfo() {
		return classInfo;
	}

	public void setClassInfo(FlSchoolClassDTO classInfo) {
		this.classInfo = classInfo;
	}
	
	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public TestDTO getTest() {
		return test;
	}

	public void setTest(TestDTO test) {
		this.test = test;
	}

	public List<TestQuestionReviewDTO> getQuesReviewDTOList() {
		return quesReviewDTOList;
	}

	public void setQuesReviewDTOList(List<TestQuestionReviewDTO> quesReviewDTOList) {
		this.quesReviewDTOList = quesReviewDTOList;
	}

}
