/*
 * Joins a class session with the class it belongs to and the per-student records for that session.
 * The students getter never returns null: it creates and stores an empty list on first read, and
 * again after setStudents(null). The other two fields stay null until set.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class ClassSessionDetailsDTO {

	private ClassSessionDTO classSession;

	private FlSchoolClassDTO classInfo;
	private List<ClassSessionStudentsDTO> students;

	public ClassSessionDTO getClassSession() {
		return classSession;
	}

	public void setClassSession(ClassSessionDTO classSession) {
		this.classSession = classSession;
	}

	public FlSchoolClassDTO getClassInfo() {
		return classInfo;
	}

	public void setClassInfo(FlSchoolClassDTO classInfo) {
		this.classInfo = classInfo;
	}

	public List<ClassSessionStudentsDTO> getStudents() {
		if (students == null) {
			students = new ArrayList<>();
		}
		return students;
	}

	public void setStudents(List<ClassSessionStudentsDTO> students) {
		this.students = students;
	}


}
