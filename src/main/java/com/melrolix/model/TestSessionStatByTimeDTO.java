/*
 * Carries per-question timing results for one test session and one user as a list of lines. Each
 * line pairs the user's own time with an average time for the same question, plus correctness and
 * hesitation flags, so a view can compare them.
 */
package com.melrolix.model;

import java.util.List;

public class TestSessionStatByTimeDTO {

	private String sessionId;
	private String userId;
	
	private List<LineDTO> lines;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<LineDTO> getLines() {
		return lines;
	}

	public void setLines(List<LineDTO> lines) {
		this.lines = lines;
	}

	/**
	 * One row of the timing list. The timing values and flags are wrapper types and stay null
	 * until set.
	 */
	public static class LineDTO {
		private int sequence;
		private Long groupId;
		private Long avgTimeInMilli;
		private Long myTimeInMilli;
		private Boolean isCorrect;
		private Boolean isHesitate;
		
		public Long getGroupId() {
			return groupId;
		}
		public void setGroupId(Long groupId) {
			this.groupId = groupId;
		}
		public int getSequence() {
			return sequence;
		}
		/**
		 * The parameter is named index but is stored as the row's sequence.
		 */
		public void setSequence(int index) {
			this.sequence = index;
		}
		public Long getAvgTimeInMilli() {
			return avgTimeInMilli;
		}
		public void setAvgTimeInMilli(Long avgTimeInMilli) {
			this.avgTimeInMilli = avgTimeInMilli;
		}
		public Long getMyTimeInMilli() {
			return myTimeInMilli;
		}
		public void setMyTimeInMilli(Long myTimeInMilli) {
			this.myTimeInMilli = myTimeInMilli;
		}
		
		/**
		 * Returns the wrapper Boolean, so it can be null; callers that unbox it to boolean must
		 * check for null first.
		 */
		public Boolean isCorrect() {
			return isCorrect;
		}
		public void setIsCorrect(Boolean isCorrect) {
			this.isCorrect = isCorrect;
		}
		public Boolean getIsHesitate() {
			return isHesitate;
		}
		public void setIsHesitate(Boolean isHesitate) {
			this.isHesitate = isHesitate;
		}
	}
}
