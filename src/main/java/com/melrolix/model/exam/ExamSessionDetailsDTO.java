/*
 * Bundles an exam with its related sections and its parts, each part holding its question details;
 * a plain holder whose fields start null and change only through accessors.
 */
package com.melrolix.model.exam;

import java.util.List;

public class ExamSessionDetailsDTO {

	private ExamDTO exam;
	private List<ExamRelatedSection> relatedSections;
	private List<ExamParts> parts;

	public ExamDTO getExam() {
		return exam;
	}

	public void setExam(ExamDTO exam) {
		this.exam = exam;
	}

	public List<ExamParts> getParts() {
		return this.parts;
	}

	public void setParts(List<ExamParts> parts) {
		this.parts = parts;
	}

	public List<ExamRelatedSection> getRelatedSections() {
		return relatedSections;
	}

	public void setRelatedSections(List<ExamRelatedSection> relatedSections) {
		this.relatedSections = relatedSections;
	}

}
