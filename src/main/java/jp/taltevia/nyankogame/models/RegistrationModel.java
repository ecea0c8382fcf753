/*
 * Holds the customer ID, customer name, device type and app message ID sent at registration;
 * RegistrationWithTimeModel extends it with a call time.
 */
package jp.taltevia.nyankogame.models;

public class RegistrationModel{


	private int CustomerID;
	private String CustomerName;
	/**
	 * Defaults to 1, while the customer ID starts at 0 and the strings at null.
	 */
	private short DeviceType = 1;
	private String AppMessageID;

	public final int getCustomerID() {
		return this.CustomerID;
	}

	public final void setCustomerID(int value) {
		this.CustomerID = value;
	}

	public final String getCustomerName() {
		return this.CustomerName;
	}

	public final void setCustomerName(String value) {
		this.CustomerName = value;
	}

	public final short getDeviceType() {
		return this.DeviceType;
	}

	public final void setDeviceType(short value) {
		this.DeviceType = value;
	}

	public final String getAppMessageID() {
		return this.AppMessageID;
	}

	public final void setAppMessageID(String value) {
		this.AppMessageID = value;
	}


}
