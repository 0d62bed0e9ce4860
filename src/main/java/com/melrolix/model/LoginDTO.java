/*
 * Gathers the login name, the password and the device details sent to log in. The property names
 * follow the getters. roles lists the role names the login is for, and deviceId and deviceName
 * identify the device.
 */
package com.melrolix.model;

import java.util.List;

/**
 * Login request body.
 */
public class LoginDTO {
	private String loginName;
	private String password;
	private List<String> roles;
	private String deviceId;
	private String deviceName;
	/**
	 * Both flags are Boolean wrappers, so if they are left unset they stay null rather than false.
	 */
	private Boolean changePwdForTal;
	private Boolean loginBbs;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<String> getRoles() {
		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public Boolean getChangePwdForTal() {
		return changePwdForTal;
	}

	public void setChangePwdForTal(Boolean changePwdForTal) {
		this.changePwdForTal = changePwdForTal;
	}

	public Boolean getLoginBbs() {
		return loginBbs;
	}

	public void setLoginBbs(Boolean loginBbs) {
		this.loginBbs = loginBbs;
	}
}
