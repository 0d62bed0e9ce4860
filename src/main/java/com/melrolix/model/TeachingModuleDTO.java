/*
 * Describes one teaching module with the id of a teaching pattern, a name, a note, a sort value
 * and four lists: objective tests, subjective tests, present resources and offline resources.
 * Unlike the session DTOs, these list getters do not create empty lists, so each returns null
 * until its setter is called.
 */
package com.melrolix.model;

import java.util.List;

public class TeachingModuleDTO {
	private Long id;
	private Long teachingPatternId;
	private String name;
	private String note;
	/**
	 * A Long wrapper, so sort is null until set and any comparison needs a null check.
	 */
	private Long sort;
	/**
	 * Objective tests use the base TestDTO type, while subjective tests use SubjectiveTestDTO,
	 * which also carries the question.
	 */
	private List<TestDTO> objectiveTests;
	private List<SubjectiveTestDTO> subjectiveTests;
	private List<PresentResourceDTO> presentResources;
	private List<OfflineResourceDTO> offlineResources;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getTeachingPatternId() {
		return teachingPatternId;
	}
	public void setTeachingPatternId(Long teachingPatternId) {
		this.teachingPatternId = teachingPatternId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Long getSort() {
		return sort;
	}
	public void setSort(Long sort) {
		this.sort = sort;
	}
	public List<TestDTO> getObjectiveTests() {
		return objectiveTests;
	}
	public void setObjectiveTests(List<TestDTO> objectiveTests) {
		this.objectiveTests = objectiveTests;
	}
	public List<SubjectiveTestDTO> getSubjectiveTests() {
		return subjectiveTests;
	}
	public void setSubjectiveTests(List<SubjectiveTestDTO> subjectiveTests) {
		this.subjectiveTests = subjectiveTests;
	}
	public List<PresentResourceDTO> getPresentResources() {
		return presentResources;
	}
	public void setPresentResources(List<PresentResourceDTO> presentResources) {
		this.presentResources = presentResources;
	}
	public List<OfflineResourceDTO> getOfflineResources() {
		return offlineResources;
	}
	public void setOfflineResources(List<OfflineResourceDTO> offlineResources) {
		this.offlineResources = offlineResources;
	}
}
