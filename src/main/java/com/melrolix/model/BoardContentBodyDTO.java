package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a board content, kept as JSON in the content: optional text and the resources
 * (the board image first, then attachments). getResources never returns null.
 */
public class BoardContentBodyDTO {
	private String content;
	private List<BoardContentResourceDTO> resources;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<BoardContentResourceDTO> getResources() {
		if (resources == null) {
			resources = new ArrayList<BoardContentResourceDTO>();
		}
		return resources;
	}

	public void setResources(List<BoardContentResourceDTO> resources) {
		this.resources = resources;
	}
}
