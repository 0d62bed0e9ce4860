/*
 * Summarizes a student's progress in a teaching-module session. It holds a submitted flag, an
 * overall finish value and one ItemSessionStat per child session.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class TmSessionStdStat {

	private boolean sessionSubmitted;
	private List<ItemSessionStat> listItemStat;
	/**
	 * Primitive float, so it defaults to 0 rather than null when unset.
	 */
	private float overallFinishPer;
	
	public float getOverallFinishPer() {
		return overallFinishPer;
	}

	public void setOverallFinishPer(float overallFinishPer) {
		this.overallFinishPer = overallFinishPer;
	}

	public boolean isSessionSubmitted() {
		return sessionSubmitted;
	}

	public void setSessionSubmitted(boolean sessionSubmitted) {
		this.sessionSubmitted = sessionSubmitted;
	}

	/**
	 * Creates and stores an empty list on first call, so it never returns null.
	 */
	public List<ItemSessionStat> getListItemStat() {
		if (listItemStat == null) listItemStat = new ArrayList<>();
		return listItemStat;
	}

	public void setListItemStat(List<ItemSessionStat> listItemStat) {
		this.listItemStat = listItemStat;
	}

	/**
	 * Plain public fields with no accessors: sessionId starts null, finishRate 0 and submitted
	 * false.
	 */
	public static class ItemSessionStat {
		public Long sessionId;
		public float finishRate;
		public boolean submitted;
		public String type;
	}
}
