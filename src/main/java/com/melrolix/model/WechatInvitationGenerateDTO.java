package com.melrolix.model;

/**
 * Request body asking for an invitation code for the user id.
 */
public class WechatInvitationGenerateDTO {
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
