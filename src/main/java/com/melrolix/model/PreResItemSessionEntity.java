package com.melrolix.model;

/**
 * A session on one present-resource item.
 */
public class PreResItemSessionEntity {
	private Long preResItemId;

	public Long getPreResItemId() {
		return preResItemId;
	}

	public void setPreResItemId(Long preResItemId) {
		this.preResItemId = preResItemId;
	}
}
