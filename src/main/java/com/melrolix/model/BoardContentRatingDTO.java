package com.melrolix.model;

/**
 * A rating given to a board content; rating may be null.
 */
public class BoardContentRatingDTO {
	private Integer rating;

	public Integer getRating() {
		return rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}
}
