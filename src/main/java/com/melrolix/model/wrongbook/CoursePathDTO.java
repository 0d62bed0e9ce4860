package com.melrolix.model.wrongbook;

/**
 * A course path of the wrong book. id is a primitive because callers compare it with ==.
 */
public class CoursePathDTO {
	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
