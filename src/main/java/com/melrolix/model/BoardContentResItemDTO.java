/*
 * Turns one board content into a displayable item of a single kind: the board snapshot, a text, or
 * one attached resource classified by its file type. Each of the three constructors fills only the
 * fields for its kind and leaves the rest null. A Bitmap thumbnail can be attached afterwards.
 */
package com.melrolix.model;

import android.graphics.Bitmap;

public class BoardContentResItemDTO {

	private BoardContentDTO boardContentDTO;

	private Long boardContentId;

	private String boardContentSnapshotString;

	private String boardContent;

	private BoardContentResItemType resType;

	private String text;

	private Long resId;

	private String resUUID;

	private String resName;

	private String resSuffix;

	private Boolean resIsBoard;

	private Bitmap imageThumnail;

	private String contentTrimInfo;

	/**
	 * Snapshot item: takes the content's thumbnail string as the snapshot and copies its trim
	 * info; boardContent stays null until setBoardContent is called.
	 */
	public BoardContentResItemDTO(BoardContentDTO boardContent) {
		this.boardContentDTO = boardContent;
		this.boardContentId = boardContent.getId();
		this.boardContentSnapshotString = boardContent.getBoardContentThumbnail();
		this.resType = BoardContentResItemType.BOARD_CONTENT;

		contentTrimInfo = boardContent.getContentTrimInfo();
	}

	/**
	 * Text item: no resource fields and no trim info are set.
	 */
	public BoardContentResItemDTO(BoardContentDTO boardContent, String text) {
		this.boardContentDTO = boardContent;
		this.boardContentId = boardContent.getId();
		this.text = text;
		this.resType = BoardContentResItemType.TEXT;
	}

	/**
	 * Resource item: fileType is matched case-insensitively against image, video, audio and
	 * office, and anything else, null included, becomes UNKNOWN. resIsBoard is copied only for
	 * images and stays null otherwise.
	 */
	public BoardContentResItemDTO(BoardContentDTO boardContent, BoardContentResourceDTO resource) {
		this.boardContentDTO = boardContent;
		this.boardContentId = boardContent.getId();
		this.resId = resource.getId();
		this.resName = resource.getResourceName();
		this.resSuffix = resource.getSuffix();
		this.resUUID = resource.getResourceUUID();
		if ("image".equalsIgnoreCase(resource.getFileType())) {
			this.resType = BoardContentResItemType.IMAGE;
			this.resIsBoard = resource.getBoard(); //only 'image' type may set 'isBoard'
		} else if ("video".equalsIgnoreCase(resource.getFileType()))
			this.resType = BoardContentResItemType.VIDEO;
		else if ("audio".equalsIgnoreCase(resource.getFileType()))
			this.resType = BoardContentResItemType.AUDIO;
		else if ("office".equalsIgnoreCase(resource.getFileType()))
			this.resType = BoardContentResItemType.OFFICE;
		else 
			this.resType = BoardContentResItemType.UNKNOWN;
	}

	public BoardContentDTO getBoardContentDTO() {
		return boardContentDTO;
	}

	/**
	 * Joins the content id, the type name and, if present, the resource id with underscores. For
	 * example, content 7 with IMAGE resource 12 gives "7_IMAGE_12", and a text item of content 7
	 * gives "7_TEXT".
	 */
	public String getUniqId() {
		String uid = this.boardContentId + "_" + this.resType;
		if (this.resId != null)
			uid += "_" + this.resId;

		return uid;
	}

	public Long getBoardContentId() {
		return boardContentId;
	}

	public String getBoardContentSnapshotString() {
		return boardContentSnapshotString;
	}

	public String getBoardContent() {
		return boardContent;
	}

	public void setBoardContent(String boardContent) {
		this.boardContent = boardContent;
	}

	public Long getResId() {
		return resId;
	}

	public String getResUUID() {
		return resUUID;
	}

	public String getResName() {
		return resName;
	}

	public String getResSuffix() {
		return resSuffix;
	}

	public BoardContentResItemType getResType() {
		return resType;
	}

	public String getText() {
		return text;
	}

	public Bitmap getImageThumnail() {
		return imageThumnail;
	}

	public void setImageThumnail(Bitmap imageThumnail) {
		this.imageThumnail = imageThumnail;
	}

	public String getContentTrimInfo() {
		return contentTrimInfo;
	}

	public void setContentTrimInfo(String contentTrimInfo) {
		this.contentTrimInfo = contentTrimInfo;
	}

	/**
	 * The returned object has no fields of its own; its getters and setters read and write this
	 * item's resId and resUUID, so calling setId on it also changes getResId and getUniqId.
	 */
	public IResourceIdAndUUID asResourceIdAndUUID() {
		return new IResourceIdAndUUID() {
			@Override
			public Long getId() {
				return resId;
			}

			@Override
			public void setId(Long id) {
				resId = id;
			}

			@Override
			public String getResourceUUID() {
				return resUUID;
			}

			@Override
			public void setResourceUUID(String resourceUUID) {
				resUUID = resourceUUID;
			}
		};
	}
}
