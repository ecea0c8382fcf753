/*
 * Records one purchase: quantity, state, order ID, purchase token, product IDs, package name,
 * developer payload, purchase time, acknowledgement and auto-renewal flags, and two account and
 * profile ID strings. It has no logic; every field keeps its Java default until a setter runs, so
 * strings and the array start null, numbers 0 and flags false.
 */
package jp.taltevia.nyankogame.models;

public final class PlayPurchaseModel
{

	private int Quantity;
	private int PurchaseState;
	private String ObfuscatedAccountId;
	private boolean IsAcknowledged;
	private String PurchaseToken;
	private String OrderId;
	/**
	 * setProductIds keeps the array reference itself, so later changes to the caller's array show
	 * through getProductIds, and a null array is stored as given.
	 */
	private String[] ProductIds;
	private String ObfuscatedProfileId;
	private String PackageName;
	private String DeveloperPayload;
	/**
	 * A long, so values past the int limit of about 2.1 billion fit without overflow.
	 */
	private long PurchaseTime;
	private boolean IsAutoRenewing;

	public final int getQuantity() {
		return this.Quantity;
	}

	public final void setQuantity(int value) {
		this.Quantity = value;
	}

	public final int getPurchaseState() {
		return this.PurchaseState;
	}

	public final void setPurchaseState(int value) {
		this.PurchaseState = value;
	}

	public final String getObfuscatedAccountId() {
		return this.ObfuscatedAccountId;
	}

	public final void setObfuscatedAccountId(String value) {
		this.ObfuscatedAccountId = value;
	}

	public final boolean getIsAcknowledged() {
		return this.IsAcknowledged;
	}

	public final void setIsAcknowledged(boolean value) {
		this.IsAcknowledged = value;
	}

	public final String getPurchaseToken() {
		return this.PurchaseToken;
	}

	public final void setPurchaseToken(String value) {
		this.PurchaseToken = value;
	}

	public final String getOrderId() {
		return this.OrderId;
	}

	public final void setOrderId(String value) {
		this.OrderId = value;
	}

	public final String[] getProductIds() {
		return this.ProductIds;
	}

	public final void setProductIds(String[] productIds) {
		this.ProductIds = productIds;
	}

	public final String getObfuscatedProfileId() {
		return this.ObfuscatedProfileId;
	}

	public final void setObfuscatedProfileId(String value) {
		this.ObfuscatedProfileId = value;
	}

	public final String getPackageName() {
		return this.PackageName;
	}

	public final void setPackageName(String value) {
		this.PackageName = value;
	}

	public final String getDeveloperPayload() {
		return this.DeveloperPayload;
	}

	public final void setDeveloperPayload(String value) {
		this.DeveloperPayload = value;
	}

	public final long getPurchaseTime() {
		return this.PurchaseTime;
	}

	public final void setPurchaseTime(long value) {
		this.PurchaseTime = value;
	}

	public final boolean getIsAutoRenewing() {
		return this.IsAutoRenewing;
	}

	public final void setIsAutoRenewing(boolean value) {
		this.IsAutoRenewing = value;
	}
}
