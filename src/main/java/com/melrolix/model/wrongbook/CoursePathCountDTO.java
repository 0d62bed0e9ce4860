package com.melrolix.model.wrongbook;

/**
 * Number of wrong-book entries in course path id (-1 for the trash). Primitives because callers
 * compare id with ==.
 */
public class CoursePathCountDTO {
	private long id;
	private int count;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
