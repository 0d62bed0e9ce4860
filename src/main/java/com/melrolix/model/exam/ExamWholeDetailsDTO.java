/*
 * Collects an exam wrapped with tags, its parts with their question details, and its related
 * sections; unlike the session details holder, it reaches the exam through an ExamWithTagDTO.
 */
package com.melrolix.model.exam;

import java.util.List;

public class ExamWholeDetailsDTO {

	private ExamWithTagDTO examWithTags;
	private List<ExamParts> examPartDetails;
	private List<ExamRelatedSection> relatedSections;

	public ExamWithTagDTO getExamWithTags() {
		return this.examWithTags;
	}

	/**
	 * The parameter name differs from the field, but it still sets examWithTags.
	 */
	public void setExamWithTags(ExamWithTagDTO testWithTags) {
		this.examWithTags = testWithTags;
	}

	public List<ExamParts> getExamPartDetails() {
		return examPartDetails;
	}

	public void setExamPartDetails(List<ExamParts> examPartDetails) {
		this.examPartDetails = examPartDetails;
	}

	public List<ExamRelatedSection> getRelatedSections() {
		return relatedSections;
	}

	public void setRelatedSections(List<ExamRelatedSection> relatedSections) {
		this.relatedSections = relatedSections;
	}

}
