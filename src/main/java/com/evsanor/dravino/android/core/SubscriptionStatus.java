package com.evsanor.dravino.android.core;

import java.util.ArrayList;
import java.util.List;

import catalog.Selection;

/**
 * The account's subscription state as the server's "get-subscription-status" command reports it
 * (filled in by the listeners of its account-status and bundle elements). Also named
 * common.SubscriptionInfo and app.model.SubscriptionInfo.
 */
public class SubscriptionStatus {

	/** The account may open paid content. */
	public boolean hasAccess;

	/** The subscription's name and type, as the account status gives them. */
	public String name;
	public String type;

	/** How many articles the account may read for free while it has no access (the article pager's counter); 0: no metering. */
	public int freeArticles;

	/**
	 * The subscribed bundles: key = bundle id, valid = a free trial, timestamp = when it ends
	 * (app.callbacks4.BundleXmlListener).
	 */
	public List<Selection> bundles = new ArrayList<>();

	public SubscriptionStatus() {
	}

	/** Whether a subscribed bundle has not ended yet. */
	public boolean isActive() {
		long now = System.currentTimeMillis();
		for (Selection bundle : bundles) {
			if (bundle.timestamp > now) {
				return true;
			}
		}
		return false;
	}
}
