/*
 * Builds a ranking table for a test session. The sorted id lists give the column order, and each
 * RowViewModel is one student with rank, totals and per-question point maps. A renderer can walk a
 * sorted id list and look up each id in a row's map to fill the cells.
 */
package com.melrolix.model;

import java.util.List;
import java.util.Map;

public class TestSessionStatOfRankingDTO {
	
	private String sessionId;
	private List<RowViewModel> rows;

	/**
	 * Ordered id lists; their order is whatever the filler supplied, because this class does no
	 * sorting itself.
	 */
	private List<Long> sortedQuesGroupId;
	private List<Long> sortedQuesId;
	
	public List<Long> getSortedQuesGroupId() {
		return sortedQuesGroupId;
	}

	public void setSortedQuesGroupId(List<Long> sortedQuesGroupId) {
		this.sortedQuesGroupId = sortedQuesGroupId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public List<RowViewModel> getRows() {
		return rows;
	}

	public void setRows(List<RowViewModel> rows) {
		this.rows = rows;
	}

	public List<Long> getSortedQuesId() {
		return sortedQuesId;
	}

	public void setSortedQuesId(List<Long> sortedQuesId) {
		this.sortedQuesId = sortedQuesId;
	}

	/**
	 * One student row. The identifiers are Strings here, while other DTOs in this package use Long
	 * student ids.
	 */
	public static class RowViewModel {
		private String stdId;
		private String stdName;
		private Integer stdRank;
		
		/**
		 * The table holds two versions of the point data, an Integer total and per-question map
		 * and a Float total and per-question map. A row may fill either pair or both.
		 */
		private Integer totalPoint;
		private Float totalPoint2;
		/**
		 * Integer, so any rounding of a rate happens before it is set.
		 */
		private Integer correctRate;
		
		/**
		 * Keyed by Long ids, the same type as the sorted id lists. Map.get returns null for a
		 * question with no entry, so cell rendering must handle a missing score.
		 */
		private Map<Long, Integer> quesPointMap;
		private Map<Long, Float> quesPointMap2;
		
		public String getStdId() {
			return stdId;
		}
		public void setStdId(String stdId) {
			this.stdId = stdId;
		}
		public String getStdName() {
			return stdName;
		}
		public void setStdName(String stdName) {
			this.stdName = stdName;
		}		
		public Integer getStdRank() {
			return stdRank;
		}
		public void setStdRank(Integer stdRank) {
			this.stdRank = stdRank;
		}
		public Integer getTotalPoint() {
			return totalPoint;
		}
		public void setTotalPoint(Integer totalPoint) {
			this.totalPoint = totalPoint;
		}
		public Float getTotalPoint2() {
			return totalPoint2;
		}
		public void setTotalPoint2(Float totalPoint2) {
			this.totalPoint2 = totalPoint2;
		}
		public Integer getCorrectRate() {
			return correctRate;
		}
		public void setCorrectRate(Integer correctRate) {
			this.correctRate = correctRate;
		}
		public Map<Long, Integer> getQuesPointMap() {
			return quesPointMap;
		}
		public void setQuesPointMap(Map<Long, Integer> quesPointMap) {
			this.quesPointMap = quesPointMap;
		}
		public Map<Long, Float> getQuesPointMap2() {
			return quesPointMap2;
		}
		public void setQuesPointMap2(Map<Long, Float> quesPointMap2) {
			this.quesPointMap2 = quesPointMap2;
		}
		
		
	}
	
}
