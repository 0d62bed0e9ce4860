package com.melrolix.model;

/**
 * A present-resource session. excludePreResItemIds is a comma-separated list of the item ids the
 * teacher left out; it may be null or empty.
 */
public class PreResSessionEntity {
	private Long id;
	private Long preResId;
	private String excludePreResItemIds;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPreResId() {
		return preResId;
	}

	public void setPreResId(Long preResId) {
		this.preResId = preResId;
	}

	public String getExcludePreResItemIds() {
		return excludePreResItemIds;
	}

	public void setExcludePreResItemIds(String excludePreResItemIds) {
		this.excludePreResItemIds = excludePreResItemIds;
	}
}
