/*
 * Holds the current password and the new one for the user named by id. Each field starts null
 * until it is set.
 */
package com.melrolix.model;

/**
 * Request body of a password change for user id.
 */
public class PasswordRequestDTO {
	private Long id;
	private String oldPassword;
	private String newPassword;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
