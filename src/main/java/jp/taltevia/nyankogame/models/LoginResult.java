/*
 * Holds the outcome of a login: flags for first login, logged-in state, new device and validity,
 * plus login type, security token, status, user ID and user name. Every field keeps its Java
 * default until set, so the flags start false, the numbers 0, and the token and name null.
 */
package jp.taltevia.nyankogame.models;

public final class LoginResult{

	private boolean IsFirstLogin;
	private boolean IsLogined;
	private boolean IsNewDevice;
	private boolean IsValid;
	private short LoginType;
	/**
	 * Null, not empty, when the result never set it, so check before using it.
	 */
	private String SecurityToken;
	private int Status;
	private int UserID;
	private String UserName;

	public final boolean getIsFirstLogin() {
		return this.IsFirstLogin;
	}

	public final void setIsFirstLogin(boolean value) {
		this.IsFirstLogin = value;
	}

	public final boolean getIsLogined() {
		return this.IsLogined;
	}

	public final void setIsLogined(boolean value) {
		this.IsLogined = value;
	}

	public final boolean getIsNewDevice() {
		return this.IsNewDevice;
	}

	public final void setIsNewDevice(boolean value) {
		this.IsNewDevice = value;
	}

	public final boolean getIsValid() {
		return this.IsValid;
	}

	public final void setIsValid(boolean value) {
		this.IsValid = value;
	}

	public final short getLoginType() {
		return this.LoginType;
	}

	public final void setLoginType(short value) {
		this.LoginType = value;
	}

	public final String getSecurityToken() {
		return this.SecurityToken;
	}

	public final void setSecurityToken(String value) {
		this.SecurityToken = value;
	}

	public final int getStatus() {
		return this.Status;
	}

	public final void setStatus(int value) {
		this.Status = value;
	}

	public final int getUserID() {
		return this.UserID;
	}

	public final void setUserID(int value) {
		this.UserID = value;
	}

	public final String getUserName() {
		return this.UserName;
	}

	public final void setUserName(String value) {
		this.UserName = value;
	}


}
