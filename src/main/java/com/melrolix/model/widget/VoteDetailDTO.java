/*
 * Describes one vote: its id, selected student, start and end times, an int option value, the
 * owning class session, and a list of per-student answer entries of the inner VoteDetailDataDTO
 * type. All fields but voteOption are nullable objects; voteOption is a primitive, so it reads 0
 * until set.
 */
package com.melrolix.model.widget;

import java.util.ArrayList;

public class VoteDetailDTO {
	private Long id;
	private Long selectedStudentId;
	private Long startTime;
    private Long endTime;
    private int voteOption;
	/**
	 * The setter stores the given ArrayList itself, so later changes the caller makes to that list
	 * show up here.
	 */
	private ArrayList<VoteDetailDataDTO> data;
	private Long classSessionId;

	public Long getId() {
		return id;
	}
	
	public Long getSelectedStudentId() {
		return selectedStudentId;
	}
	
	public Long getStartTime() {
		return startTime;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setSelectedStudentId(Long selectedStudentId) {
		this.selectedStudentId = selectedStudentId;
	}
	
	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

    public int getVoteOption() {
        return voteOption;
    }

    public void setVoteOption(int voteOption) {
        this.voteOption = voteOption;
    }

	public Long getClassSessionId() {
		return classSessionId;
	}

	public void setClassSessionId(Long classSessionId) {
		this.classSessionId = classSessionId;
	}

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

	public ArrayList<VoteDetailDataDTO> getData() {
		return data;
	}

	public void setData(ArrayList<VoteDetailDataDTO> data) {
		this.data = data;
	}

	/**
	 * The inner class is not static, so each entry needs an enclosing VoteDetailDTO and is created
	 * as outer.new VoteDetailDataDTO(); its fields match JoinVoteDTO plus an id.
	 */
	public class VoteDetailDataDTO {
		private Long id;
		private Long voteSessionId;
		private Long voteSessionStudentId;
		private String voteSessionStudentAnswer;

		public Long getId() {
			return this.id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public Long getVoteSessionId() {
			return this.voteSessionId;
		}

		public void setVoteSessionId(Long voteSessionId) {
			this.voteSessionId = voteSessionId;
		}

		public Long getVoteSessionStudentId() {
			return this.voteSessionStudentId;
		}

		public void setVoteSessionStudentId(Long voteSessionStudentId) {
			this.voteSessionStudentId = voteSessionStudentId;
		}

		public String getVoteSessionStudentAnswer() {
			return this.voteSessionStudentAnswer;
		}

		public void setVoteSessionStudentAnswer(String voteSessionStudentAnswer) {
			this.voteSessionStudentAnswer = voteSessionStudentAnswer;
		}
	}

    /**
     * Prints only id, selectedStudentId and startTime; endTime, voteOption, data and
     * classSessionId are left out.
     */
    @Override
    public String toString() {
        String result = new StringBuilder().append("id: ").append(id)
                .append(" selectedStudengId: ").append(selectedStudentId)
                .append(" startTime: ").append(startTime).toString();
        return result;
    }
}
