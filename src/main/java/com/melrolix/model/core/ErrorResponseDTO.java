package com.melrolix.model.core;

/**
 * Error body of a failed request; message is an error type that ErrorTypeMap turns into text.
 */
public class ErrorResponseDTO {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
