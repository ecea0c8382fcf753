/*
 * Gathers what a login sends: an app message ID, an app serial key, the device name, type and
 * unique ID, and two flags for whether the login came from QR or from the store.
 */
package jp.taltevia.nyankogame.models;

public final class AppLoginModel{

	private String AppMessageID;
	private String AppSerialKey;
	private String DeviceName;
	/**
	 * Starts at 1 rather than 0, the same default RegistrationModel gives its own device type, so
	 * callers that never set it still send 1.
	 */
	private short DeviceType = 1;
	private String DeviceUniqueID;
	/**
	 * Both flags default to false until a setter runs.
	 */
	private boolean FromQR;
	private boolean FromStore;

	public final String getAppMessageID() {
		return this.AppMessageID;
	}

	public final void setAppMessageID(String value) {
		this.AppMessageID = value;
	}

	public final String getAppSerialKey() {
		return this.AppSerialKey;
	}

	public final void setAppSerialKey(String value) {
		this.AppSerialKey = value;
	}

	public final String getDeviceName() {
		return this.DeviceName;
	}

	public final void setDeviceName(String value) {
		this.DeviceName = value;
	}

	public final short getDeviceType() {
		return this.DeviceType;
	}

	public final void setDeviceType(short value) {
		this.DeviceType = value;
	}

	public final String getDeviceUniqueID() {
		return this.DeviceUniqueID;
	}

	public final void setDeviceUniqueID(String value) {
		this.DeviceUniqueID = value;
	}

	public final boolean getFromQR() {
		return this.FromQR;
	}

	public final void setFromQR(boolean value) {
		this.FromQR = value;
	}

	public final boolean getFromStore() {
		return this.FromStore;
	}

	public final void setFromStore(boolean value) {
		this.FromStore = value;
	}

}
