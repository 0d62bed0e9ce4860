package com.melrolix.model.wrongbook;

import java.sql.Timestamp;

/**
 * Request body of a practice built from the wrong book and/or favourites of a course path, over
 * startTime..endTime; sequential keeps the questions in order instead of shuffling them.
 */
public class PracticeRequestDTO {
	private Long coursepathId;
	private Integer count;
	private Boolean fromWrongBook;
	private Boolean fromFavourite;
	private Timestamp startTime;
	private Timestamp endTime;
	private Boolean sequential;

	public Long getCoursepathId() {
		return coursepathId;
	}

	public void setCoursepathId(Long coursepathId) {
		this.coursepathId = coursepathId;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Boolean getFromWrongBook() {
		return fromWrongBook;
	}

	public void setFromWrongBook(Boolean fromWrongBook) {
		this.fromWrongBook = fromWrongBook;
	}

	public Boolean getFromFavourite() {
		return fromFavourite;
	}

	public void setFromFavourite(Boolean fromFavourite) {
		this.fromFavourite = fromFavourite;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	public Boolean getSequential() {
		return sequential;
	}

	public void setSequential(Boolean sequential) {
		this.sequential = sequential;
	}
}
