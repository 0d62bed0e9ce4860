/*
 * Mutable record of one view of a board content, holding its own id, the board session and content
 * ids, owner and viewer user ids, and the creation time. BoardContentInteractsMDTO keeps a list of
 * these for the requesting user.
 */
package com.melrolix.model;

import java.sql.Timestamp;

public class BoardContentViewRecordDTO {
	
	private Long id;
	private Long boardSessionId;
	private Long boardContentId;
	private Long ownerUid;
	private Long viewerUid;
	private Timestamp createTime;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getBoardSessionId() {
		return boardSessionId;
	}
	public void setBoardSessionId(Long boardSessionId) {
		this.boardSessionId = boardSessionId;
	}
	public Long getBoardContentId() {
		return boardContentId;
	}
	public void setBoardContentId(Long boardContentId) {
		this.boardContentId = boardContentId;
	}
	public Long getOwnerUid() {
		return ownerUid;
	}
	public void setOwnerUid(Long ownerUid) {
		this.ownerUid = ownerUid;
	}
	public Long getViewerUid() {
		return viewerUid;
	}
	public void setViewerUid(Long viewerUid) {
		this.viewerUid = viewerUid;
	}
	public Timestamp getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
	
}
