/*
 * Multi-content form of the interaction bundle: an owner, a board-session student entry, a list of
 * board contents, and the same five user-paired interaction lists. It also holds what the
 * requesting user has already seen, as the last interacts view record and a list of content view
 * records. List getters create and keep an empty list on first use, so they never return null.
 * getStudent and getLastInteractsViewRecordForRequester return their field unchanged and may be
 * null.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class BoardContentInteractsMDTO {

	private UserInfoDTO owner;
	private BoardSessionStudentsDTO student;
	private List<BoardContentDTO> contentList;
	private List<MutablePair<UserInfoDTO, BoardContentCommentDTO>> commentsList;
	private List<MutablePair<UserInfoDTO, BoardContentViewDTO>> viewsList;
	private List<MutablePair<UserInfoDTO, BoardContentBravoDTO>> bravosList;
	private List<MutablePair<UserInfoDTO, BoardContentRatingDTO>> ratingsList;
	private List<MutablePair<UserInfoDTO, BoardContentFlagDTO>> flagsList;
	private BoardSessionInteractsViewRecordDTO lastInteractsViewRecordForRequester;
	private List<BoardContentViewRecordDTO> listBoardContentViewRecordForRequester; 	//查询时的request发起者产生的浏览记录列表

	public UserInfoDTO getOwner() {
		return owner;
	}
	public void setOwner(UserInfoDTO owner) {
		this.owner = owner;
	}
	public BoardSessionStudentsDTO getStudent() {
		return student;
	}
	public void setStudent(BoardSessionStudentsDTO student) {
		this.student = student;
	}
	/**
	 * Lazily creates and stores an empty list, so contents added to the returned list stay in this
	 * object.
	 */
	public List<BoardContentDTO> getContentList() {
		if (contentList == null)
			contentList = new ArrayList<>();
		return contentList;
	}
	public void setContentList(List<BoardContentDTO> contentList) {
		this.contentList = contentList;
	}
	/**
	 * Averages the same way as BoardContentInteractsDTO: a null rating counts as 0 yet still
	 * divides, so 2, 3 and null give 5 / 3 ≈ 1.67, and an empty list gives 0.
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
	/**
	 * Not lazily created; returns null until a record has been set.
	 */
	public BoardSessionInteractsViewRecordDTO getLastInteractsViewRecordForRequester() {
		return lastInteractsViewRecordForRequester;
	}
	public void setLastInteractsViewRecordForRequester(
			BoardSessionInteractsViewRecordDTO lastInteractsViewRecordForRequester) {
		this.lastInteractsViewRecordForRequester = lastInteractsViewRecordForRequester;
	}
	/**
	 * Lazily initialised like the interaction lists; a null passed to the setter is replaced by a
	 * new empty list on the next call.
	 */
	public List<BoardContentViewRecordDTO> getListBoardContentViewRecordForRequester() {
		if (listBoardContentViewRecordForRequester == null)
			listBoardContentViewRecordForRequester = new ArrayList<>();
		return listBoardContentViewRecordForRequester;
	}
	public void setListBoardContentViewRecordForRequester(
			List<BoardContentViewRecordDTO> listBoardContentViewRecordForRequester) {
		this.listBoardContentViewRecordForRequester = listBoardContentViewRecordForRequester;
	}
	
}
