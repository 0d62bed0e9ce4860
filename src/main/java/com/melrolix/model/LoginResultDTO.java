package com.melrolix.model;

/**
 * Login answer. On failure errorType and message tell why; flago carries a URL for some error
 * types (forced password change). user is public because callers read the field directly.
 */
public class LoginResultDTO {
	public MyInfo user;
	private boolean success;
	private String errorType;
	private String message;
	private String flago;

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFlago() {
		return flago;
	}

	public void setFlago(String flago) {
		this.flago = flago;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public MyInfo getUser() {
		return user;
	}

	public void setUser(MyInfo user) {
		this.user = user;
	}
}
