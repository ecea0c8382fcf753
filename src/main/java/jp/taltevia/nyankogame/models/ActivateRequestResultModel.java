/*
 * Carries the reply to an activation request: an authentic code, a message and a limit time. Both
 * strings start empty rather than null, while the limit time is null until set.
 */
package jp.taltevia.nyankogame.models;

import datetime.ExpiryTime;

public final class ActivateRequestResultModel{

	private String AuthenticCode = "";
	private String Message = "";
	private ExpiryTime LimitTime;

	public final String getAuthenticCode() {
		return this.AuthenticCode;
	}

	public final void setAuthenticCode(String value) {
		this.AuthenticCode = value;
	}

	public final String getMessage() {
		return this.Message;
	}

	public final void setMessage(String value) {
		this.Message = value;
	}

	public final ExpiryTime getLimitTime() {
		return this.LimitTime;
	}

	public final void setLimitTime(ExpiryTime value) {
		this.LimitTime = value;
	}
}
