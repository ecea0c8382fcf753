/*
 * Holds a name, a phone and an optional target customer ID for an activation request; the two
 * strings start empty, and the boxed ID stays null until set.
 */
package jp.taltevia.nyankogame.models;

public final class ActivateRequestModel{

	private String Name = "";
	private String Phone = "";
	private Integer TargetCustomerID;

	public final String getName() {
		return this.Name;
	}

	public final void setName(String value) {
		this.Name = value;
	}

	public final String getPhone() {
		return this.Phone;
	}

	public final void setPhone(String value) {
		this.Phone = value;
	}

	public final Integer getTargetCustomerID() {
		return this.TargetCustomerID;
	}

	public final void setTargetCustomerID(Integer value) {
		this.TargetCustomerID = value;
	}
}
