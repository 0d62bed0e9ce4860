/*
 * Carries one comment on a board content to and from the server as a bean. It links to the board
 * content by boardContentId and keeps its image as a separate id and UUID pair.
 * asResourceIdAndUUID exposes that pair through IResourceIdAndUUID, the same interface
 * BoardContentResourceDTO implements, so resource-handling code can work on a comment's image too.
 */
package com.melrolix.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;

/**
 * A comment on a board content: plain text, an optional image resource (imgResId/imgResUuid)
 * and an optional JSON body (BoardContentCommentBodyDTO).
 */
public class BoardContentCommentDTO {
	private Long id;
	private Long userId;
	private Long boardContentId;
	private String comment;
	private String commentBody;
	private Long imgResId;
	private String imgResUuid;
	private Timestamp createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getBoardContentId() {
		return boardContentId;
	}

	public void setBoardContentId(Long boardContentId) {
		this.boardContentId = boardContentId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentBody() {
		return commentBody;
	}

	public void setCommentBody(String commentBody) {
		this.commentBody = commentBody;
	}

	public Long getImgResId() {
		return imgResId;
	}

	public void setImgResId(Long imgResId) {
		this.imgResId = imgResId;
	}

	public String getImgResUuid() {
		return imgResUuid;
	}

	public void setImgResUuid(String imgResUuid) {
		this.imgResUuid = imgResUuid;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	/**
	 * The returned view reads and writes imgResId and imgResUuid of this comment.
	 */
	@JsonIgnore
	public IResourceIdAndUUID asResourceIdAndUUID() {
		// Each call makes a new view, but every view reads and writes this comment's fields
		// directly, so changes made through any view show up on the comment at once.
		return new IResourceIdAndUUID() {
			@Override
			public Long getId() {
				// The view's id is imgResId, not the comment's own id, which the view never
				// touches.
				return imgResId;
			}

			@Override
			public void setId(Long id) {
				imgResId = id;
			}

			@Override
			public String getResourceUUID() {
				return imgResUuid;
			}

			@Override
			public void setResourceUUID(String resourceUUID) {
				imgResUuid = resourceUUID;
			}
		};
	}
}
