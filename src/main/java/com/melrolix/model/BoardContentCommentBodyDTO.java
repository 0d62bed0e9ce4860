package com.melrolix.model;

import java.util.List;

/**
 * JSON body of a comment: text and attached resources. Either may be null.
 */
public class BoardContentCommentBodyDTO {
	private String content;
	private List<BoardContentResourceDTO> resources;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<BoardContentResourceDTO> getResources() {
		return resources;
	}

	public void setResources(List<BoardContentResourceDTO> resources) {
		this.resources = resources;
	}
}
