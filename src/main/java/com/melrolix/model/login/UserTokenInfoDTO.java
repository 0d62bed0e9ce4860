package com.melrolix.model.login;

/**
 * Answer of a third-party login: on success the uid and token log in in place of user name and
 * password; otherwise error tells why.
 */
public class UserTokenInfoDTO {
	private boolean success;
	private Long uid;
	private String token;
	private String error;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
