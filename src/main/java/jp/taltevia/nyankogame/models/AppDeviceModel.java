/*
 * Holds a phone number, a device unique ID and an app message ID, and is extended by
 * AppDeviceLocationModel with coordinates; every field starts null, not empty.
 */
package jp.taltevia.nyankogame.models;

public class AppDeviceModel{

	private String PhoneNumber;
	private String DeviceUniqueID;
	private String AppMessageID;

	public final String getPhoneNumber() {
		return this.PhoneNumber;
	}

	public final void setPhoneNumber(String value) {
		this.PhoneNumber = value;
	}

	public final String getDeviceUniqueID() {
		return this.DeviceUniqueID;
	}

	public final void setDeviceUniqueID(String value) {
		this.DeviceUniqueID = value;
	}

	public final String getAppMessageID() {
		return this.AppMessageID;
	}

	public final void setAppMessageID(String value) {
		this.AppMessageID = value;
	}


}
