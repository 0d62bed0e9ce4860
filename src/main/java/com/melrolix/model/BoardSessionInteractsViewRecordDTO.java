/*
 * Records one viewing of a board session: a record id, the session id, the owner and viewer user
 * ids, and a creation timestamp. All fields are boxed and stay null until set. No field is checked
 * against another, so owner and viewer may hold the same id.
 */
package com.melrolix.model;

import java.sql.Timestamp;

public class BoardSessionInteractsViewRecordDTO {
	private Long id;
	private Long boardSessionId;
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
