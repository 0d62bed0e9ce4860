package com.melrolix.model.exam;

/**
 * An exam. duration is in minutes.
 */
public class ExamDTO {
	private Long duration;

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}
}
