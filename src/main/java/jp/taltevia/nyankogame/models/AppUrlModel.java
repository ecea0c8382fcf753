/*
 * Pairs a URL with a message; both start as empty strings, so the getters return empty text until
 * set.
 */
package jp.taltevia.nyankogame.models;

public final class AppUrlModel{

	private String Url = "";
	private String Message = "";

	public final String getUrl() {
		return this.Url;
	}

	public final void setUrl(String value) {
		this.Url = value;
	}

	public final String getMessage() {
		return this.Message;
	}

	public final void setMessage(String value) {
		this.Message = value;
	}

}
