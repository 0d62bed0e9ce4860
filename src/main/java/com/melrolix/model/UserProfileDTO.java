/*
 * Carries the user's invitation code, the only property it maps.
 */
package com.melrolix.model;

public class UserProfileDTO {
	private String invitationCode;

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}
}
