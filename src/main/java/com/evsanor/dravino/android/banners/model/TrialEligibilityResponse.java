package com.evsanor.dravino.android.banners.model;

/**
 * The reply of subscriptions/trial/eligibility: whether the user may start a free trial and the
 * promo code to send with the trial request. A new instance (not eligible, no code) stands for a
 * failed check.
 */
public class TrialEligibilityResponse {

    public boolean eligible;

    public String promoCode;

    public TrialEligibilityResponse() {
    }

    public TrialEligibilityResponse(boolean eligible, String promoCode) {
        this.eligible = eligible;
        this.promoCode = promoCode;
    }
}
