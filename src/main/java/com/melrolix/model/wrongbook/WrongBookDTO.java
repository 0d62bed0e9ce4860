package com.melrolix.model.wrongbook;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.List;

/**
 * An entry of the wrong book or the favourites: a question of an objective (obj), synthetic (syn,
 * with syn_item children), subjective (sub) test, or a present resource (pre, with pre_item
 * children). id is a primitive because callers compare it with ==.
 * label, index, childIndex, selected, parent and children are set by the history screen for
 * display and are not part of the JSON.
 */
public class WrongBookDTO {
	private long id;
	private String type;
	private Long coursepathId;
	private Long sessionId;
	private Long testId;
	private Long questionId;
	private Long preResId;
	private Long preResItemId;
	private Timestamp createTime;
	private boolean favourite;
	private String label;
	private int index;
	private int childIndex;
	private boolean selected;
	private WrongBookDTO parent;
	private List<WrongBookDTO> children;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getCoursepathId() {
		return coursepathId;
	}

	public void setCoursepathId(Long coursepathId) {
		this.coursepathId = coursepathId;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public Long getTestId() {
		return testId;
	}

	public void setTestId(Long testId) {
		this.testId = testId;
	}

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public Long getPreResId() {
		return preResId;
	}

	public void setPreResId(Long preResId) {
		this.preResId = preResId;
	}

	public Long getPreResItemId() {
		return preResItemId;
	}

	public void setPreResItemId(Long preResItemId) {
		this.preResItemId = preResItemId;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public boolean isFavourite() {
		return favourite;
	}

	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}

	/**
	 * The type as a WrongBookType; null for a missing or unknown type.
	 */
	@JsonIgnore
	public WrongBookType getWrongBookType() {
		return WrongBookType.fromString(type);
	}

	@JsonIgnore
	public String getLabel() {
		return label;
	}

	@JsonIgnore
	public void setLabel(String label) {
		this.label = label;
	}

	@JsonIgnore
	public int getIndex() {
		return index;
	}

	@JsonIgnore
	public void setIndex(int index) {
		this.index = index;
	}

	@JsonIgnore
	public int getChildIndex() {
		return childIndex;
	}

	@JsonIgnore
	public void setChildIndex(int childIndex) {
		this.childIndex = childIndex;
	}

	@JsonIgnore
	public boolean isSelected() {
		return selected;
	}

	@JsonIgnore
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@JsonIgnore
	public WrongBookDTO getParent() {
		return parent;
	}

	@JsonIgnore
	public void setParent(WrongBookDTO parent) {
		this.parent = parent;
	}

	@JsonIgnore
	public List<WrongBookDTO> getChildren() {
		return children;
	}

	@JsonIgnore
	public void setChildren(List<WrongBookDTO> children) {
		this.children = children;
	}
}
