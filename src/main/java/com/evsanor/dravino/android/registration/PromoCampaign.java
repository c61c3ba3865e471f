package com.evsanor.dravino.android.registration;

/**
 * A subscription plan's promotion (the plan's "promo-info" in the service's subscription list):
 * the promoted product, its price and how long the promotion runs (the server's duration value).
 */
public class PromoCampaign {
    public int duration;
    public String productId;
    public String price;
}
