/*
 * Groups a board session with one student entry and a list of student entries, all as plain
 * mutable references.
 */
package com.melrolix.model;

import java.util.List;

public class BoardSessionDetailsDTO {
	
	private BoardSessionDTO session;
	private BoardSessionStudentsDTO student;
	private List<BoardSessionStudentsDTO> students;

	public BoardSessionDTO getSession() {
		return session;
	}
	public void setSession(BoardSessionDTO session) {
		this.session = session;
	}
	public BoardSessionStudentsDTO getStudent() {
		return student;
	}
	public void setStudent(BoardSessionStudentsDTO student) {
		this.student = student;
	}
	/**
	 * Returns the field as stored, possibly null; unlike the interaction DTOs, no empty list is
	 * created.
	 */
	public List<BoardSessionStudentsDTO> getStudents() {
		return students;
	}
	public void setStudents(List<BoardSessionStudentsDTO> students) {
		this.students = students;
	}
	
}
