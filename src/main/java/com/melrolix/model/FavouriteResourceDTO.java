/*
 * Identifies one favourite resource item by resourceItemId, its only property.
 */
package com.melrolix.model;

public class FavouriteResourceDTO {
	private Long resourceItemId;

	public Long getResourceItemId() {
		return resourceItemId;
	}

	public void setResourceItemId(Long resourceItemId) {
		this.resourceItemId = resourceItemId;
	}
}
