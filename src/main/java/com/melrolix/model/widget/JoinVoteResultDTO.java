/*
 * Holds an id, a selected student id and a start time as nullable Longs, with a toString for
 * logging them.
 */
package com.melrolix.model.widget;

public class JoinVoteResultDTO {
	private Long id;
	private Long selectedStudentId;
	private Long startTime;
	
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

    /**
     * StringBuilder prints null fields as null, so id 5, no student and start 100 give id: 5
     * selectedStudengId: null startTime: 100.
     */
    @Override
    public String toString() {
        String result = new StringBuilder().append("id: ").append(id)
                .append(" selectedStudengId: ").append(selectedStudentId)
                .append(" startTime: ").append(startTime).toString();
        return result;
    }
}
