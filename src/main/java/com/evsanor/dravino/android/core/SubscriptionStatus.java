package com.evsanor.dravino.android.core;

/**
 * The account's subscription state as the server's "get-subscription-status" command reports it
 * (filled in by the listeners of its account-status and bundle elements).
 */
public class SubscriptionStatus {

	/** The account may open paid content. */
	public boolean hasAccess;

	public SubscriptionStatus() {
	}
}
