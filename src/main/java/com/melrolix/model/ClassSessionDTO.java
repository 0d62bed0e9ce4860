/*
 * Holds the identity of the current class session: its id and uuid, plus the class, course and
 * teacher it belongs to. Extending SimpleState lets this DTO serve directly as the store's
 * sub-state without a separate state class.
 */
package com.melrolix.model;

import com.melrolix.redux.SimpleState;

/**
 * A running class session. Also the classSession sub-state of the redux store, hence SimpleState.
 */
public class ClassSessionDTO extends SimpleState {
	private Long id;
	private Long classId;
	private Long courseId;
	private Long teacherId;
	private String uuid;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getClassId() {
		return classId;
	}

	public void setClassId(Long classId) {
		this.classId = classId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(Long teacherId) {
		this.teacherId = teacherId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
