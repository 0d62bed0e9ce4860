package com.melrolix.model;

/**
 * Answer to a password change; message tells why it failed.
 */
public class ModifyPwdResultDTO {
	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
