/*
 * Describes one ring tone by ID, title, URL and Uri; the three strings start empty while the Uri
 * stays null until set, and the fields sit below the accessors.
 */
package jp.taltevia.nyankogame.models;

import android.net.Uri;

public final class RingToneModel{

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final Uri getUri() {
		return uri;
	}

	public final void setUri(Uri uri) {
		this.uri = uri;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	private String title = "";

	private Uri uri;
	private String url = "";
	private String id = "";
}
