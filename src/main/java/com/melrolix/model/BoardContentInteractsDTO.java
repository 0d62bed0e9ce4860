/*
 * Gathers one board content with its owner and five kinds of interaction records: comments, views,
 * bravos, ratings and flags. Each record is stored as an Apache Commons Lang MutablePair of the
 * acting user and the record. Every list getter creates and stores an empty ArrayList when its
 * field is null, so callers can add to the returned list directly and never get null. The setters
 * store whatever list they are given, null included.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class BoardContentInteractsDTO {

	private UserInfoDTO owner;
	private BoardContentDTO content;
	private List<MutablePair<UserInfoDTO, BoardContentCommentDTO>> commentsList;
	private List<MutablePair<UserInfoDTO, BoardContentViewDTO>> viewsList;
	private List<MutablePair<UserInfoDTO, BoardContentBravoDTO>> bravosList;
	private List<MutablePair<UserInfoDTO, BoardContentRatingDTO>> ratingsList;
	private List<MutablePair<UserInfoDTO, BoardContentFlagDTO>> flagsList;
	public UserInfoDTO getOwner() {
		return owner;
	}
	public void setOwner(UserInfoDTO owner) {
		this.owner = owner;
	}
	public BoardContentDTO getContent() {
		return content;
	}
	public void setContent(BoardContentDTO contentDTO) {
		this.content = contentDTO;
	}
	/**
	 * Sums each pair's rating, counting a null rating as 0 but still including it in the divisor,
	 * then divides as a float. For example, ratings 4, null and 5 give 9 / 3 = 3.0. With no
	 * ratings it returns 0 instead of dividing by zero, and reading through getRatingsList also
	 * initialises that list.
	 */
	public float getAvgRating() {
		float rr = 0;
		List<MutablePair<UserInfoDTO, BoardContentRatingDTO>> ratings = getRatingsList();
		if (!ratings.isEmpty()) {
			float f = 0;
			for (Pair<UserInfoDTO, BoardContentRatingDTO> ur : ratings) {
				Integer c = ur.getRight().getRating();
				f += (c == null ? 0 : c);
			}
			rr = f / ratings.size();
		}
		return rr;
	}
	/**
	 * Passing null to a list setter only resets that list; the next get creates a fresh empty one.
	 */
	public List<MutablePair<UserInfoDTO, BoardContentCommentDTO>> getCommentsList() {
		if (commentsList == null)
			commentsList = new ArrayList<>();
		return commentsList;
	}
	public List<MutablePair<UserInfoDTO, BoardContentViewDTO>> getViewsList() {
		if (viewsList == null)
			viewsList = new ArrayList<>();
		return viewsList;
	}
	public List<MutablePair<UserInfoDTO, BoardContentBravoDTO>> getBravosList() {
		if (bravosList == null)
			bravosList = new ArrayList<>();
		return bravosList;
	}
	public List<MutablePair<UserInfoDTO, BoardContentRatingDTO>> getRatingsList() {
		if (ratingsList == null)
			ratingsList = new ArrayList<>();
		return ratingsList;
	}
	public List<MutablePair<UserInfoDTO, BoardContentFlagDTO>> getFlagsList() {
		if (flagsList == null)
			flagsList = new ArrayList<>();
		return flagsList;
	}
	public void setCommentsList(List<MutablePair<UserInfoDTO, BoardContentCommentDTO>> commentsList) {
		this.commentsList = commentsList;
	}
	public void setViewsList(List<MutablePair<UserInfoDTO, BoardContentViewDTO>> viewsList) {
		this.viewsList = viewsList;
	}
	public void setBravosList(List<MutablePair<UserInfoDTO, BoardContentBravoDTO>> bravosList) {
		this.bravosList = bravosList;
	}
	public void setRatingsList(List<MutablePair<UserInfoDTO, BoardContentRatingDTO>> ratingsList) {
		this.ratingsList = ratingsList;
	}
	public void setFlagsList(List<MutablePair<UserInfoDTO, BoardContentFlagDTO>> flagsList) {
		this.flagsList = flagsList;
	}
	
}
