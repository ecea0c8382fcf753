/*
 * Adds a call timestamp, null until set, to the registration fields of RegistrationModel.
 */
package jp.taltevia.nyankogame.models;

import datetime.CallTimestamp;

public final class RegistrationWithTimeModel
extends RegistrationModel{

	private CallTimestamp CallTime;

	public final CallTimestamp getCallTime() {
		return this.CallTime;
	}

	public final void setCallTime(CallTimestamp time) {
		this.CallTime = time;
	}


}
