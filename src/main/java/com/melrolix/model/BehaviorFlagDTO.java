package com.melrolix.model;

/**
 * A named behaviour switch from the server; a value of 1 turns the behaviour on.
 */
public class BehaviorFlagDTO {
	private String name;
	private Integer value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getValue() {
		return value;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
