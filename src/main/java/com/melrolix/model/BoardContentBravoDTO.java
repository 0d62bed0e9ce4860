package com.melrolix.model;

/**
 * A bravo (like) given to a board content by userId.
 */
public class BoardContentBravoDTO {
	private Long userId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
