/*
 * Adds a latitude and longitude to the device fields of AppDeviceModel; both are boxed Doubles, so
 * null means no position was set.
 */
package jp.taltevia.nyankogame.models;

public final class AppDeviceLocationModel
extends AppDeviceModel{

	private Double Latitude;
	private Double Longitude;

	public final Double getLatitude() {
		return this.Latitude;
	}

	public final void setLatitude(Double value) {
		this.Latitude = value;
	}

	public final Double getLongitude() {
		return this.Longitude;
	}

	public final void setLongitude(Double value) {
		this.Longitude = value;
	}


}
