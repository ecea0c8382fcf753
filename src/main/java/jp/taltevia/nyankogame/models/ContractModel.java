/*
 * Describes one contract: its ID, the dates it was applied for, activated, and served from and
 * until, and the array of customers under it. Each Customer is a nested value class with account,
 * activation, device, login and nickname fields. Arrays and dates are stored by reference, and any
 * unset date stays null.
 */
package jp.taltevia.nyankogame.models;

import datetime.DateTime;

public final class ContractModel{

	/**
	 * Null until set; setCustomers keeps the caller's array itself, so changes made to it later
	 * show through getCustomers.
	 */
	private Customer[] Customers;
	private DateTime ActivateDate;
	private DateTime ApplyDate;
	private int ContractID;
	private DateTime ServiceEndDate;
	private DateTime ServiceStartDate;

	public final Customer[] getCustomers() {
		return this.Customers;
	}

	public final void setCustomers(Customer[] value) {
		this.Customers = value;
	}

	public final DateTime getActivateDate() {
		return this.ActivateDate;
	}

	public final void setActivateDate(DateTime value) {
		this.ActivateDate = value;
	}

	public final DateTime getApplyDate() {
		return this.ApplyDate;
	}

	public final void setApplyDate(DateTime value) {
		this.ApplyDate = value;
	}

	public final int getContractID() {
		return this.ContractID;
	}

	public final void setContractID(int value) {
		this.ContractID = value;
	}

	public final DateTime getServiceEndDate() {
		return this.ServiceEndDate;
	}

	public final void setServiceEndDate(DateTime value) {
		this.ServiceEndDate = value;
	}

	public final DateTime getServiceStartDate() {
		return this.ServiceStartDate;
	}

	public final void setServiceStartDate(DateTime value) {
		this.ServiceStartDate = value;
	}

	/**
	 * Static, so a Customer can be built without a ContractModel; its three strings start empty
	 * and its numbers and flags start at zero or false.
	 */
	public static final class Customer{

		private int AccountType;
		private String ActivationKey = "";
		private int CustomerID;
		private String DeviceID = "";
		/**
		 * Unlike AppLoginModel and RegistrationModel, this device type has no default of 1 and
		 * starts at 0.
		 */
		private short DeviceType;
		private boolean IsLogined;
		private short LoginType;
		private String NickName = "";

		public final int getAccountType() {
			return this.AccountType;
		}

		public final void setAccountType(int value) {
			this.AccountType = value;
		}

		public final String getActivationKey() {
			return this.ActivationKey;
		}

		public final void setActivationKey(String value) {
			this.ActivationKey = value;
		}

		public final int getCustomerID() {
			return this.CustomerID;
		}

		public final void setCustomerID(int value) {
			this.CustomerID = value;
		}

		public final String getDeviceID() {
			return this.DeviceID;
		}

		public final void setDeviceID(String value) {
			this.DeviceID = value;
		}

		public final short getDeviceType() {
			return this.DeviceType;
		}

		public final void setDeviceType(short value) {
			this.DeviceType = value;
		}

		public final boolean getIsLogined() {
			return this.IsLogined;
		}

		public final void setIsLogined(boolean value) {
			this.IsLogined = value;
		}

		public final short getLoginType() {
			return this.LoginType;
		}

		public final void setLoginType(short value) {
			this.LoginType = value;
		}

		public final String getNickName() {
			return this.NickName;
		}

		public final void setNickName(String value) {
			this.NickName = value;
		}

	}
}
