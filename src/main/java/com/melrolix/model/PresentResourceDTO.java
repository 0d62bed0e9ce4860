/*
 * Groups the items of one present resource under its id, name and sort key.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A present resource and its items. getItems never returns null.
 */
public class PresentResourceDTO {
	private Long id;
	private String name;
	private Long sort;
	private List<PresentResourceItemDTO> items;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getSort() {
		return sort;
	}

	public void setSort(Long sort) {
		this.sort = sort;
	}

	public List<PresentResourceItemDTO> getItems() {
		// A missing items property leaves the field null. The first call stores a new empty list
		// in the field and returns it, so items added to the returned list are kept.
		if (items == null) {
			items = new ArrayList<PresentResourceItemDTO>();
		}
		return items;
	}

	public void setItems(List<PresentResourceItemDTO> items) {
		this.items = items;
	}
}
