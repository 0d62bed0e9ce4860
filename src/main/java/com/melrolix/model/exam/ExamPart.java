package com.melrolix.model.exam;

/**
 * A part of an exam. Parts are shown in ascending sort; sort is a primitive because callers compare
 * it with ==.
 */
public class ExamPart {
	private String name;
	private int sort;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
