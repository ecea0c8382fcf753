/*
 * Wraps a single authentic code string, which starts empty rather than null.
 */
package jp.taltevia.nyankogame.models;

public final class AuthenticCodeModel{

	private String AuthenticCode = "";

	public final String getAuthenticCode() {
		return this.AuthenticCode;
	}

	public final void setAuthenticCode(String value) {
		this.AuthenticCode = value;
	}
}
