package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to a question answered with text and resources, stored as JSON in the answer field.
 * getItems never returns null and the list is changed in place by callers.
 */
public class QaQuestionAnswerDTO {
	private List<QaQuestionAnswerItemDTO> items;

	public List<QaQuestionAnswerItemDTO> getItems() {
		if (items == null) {
			items = new ArrayList<QaQuestionAnswerItemDTO>();
		}
		return items;
	}

	public void setItems(List<QaQuestionAnswerItemDTO> items) {
		this.items = items;
	}
}
