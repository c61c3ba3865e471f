/*
 * Shows whether the current service's account may start a free trial, in one padded TextView built
 * in code. The view is returned at once with no text, and an eligibility check runs through the
 * service registry. Its answer arrives on the main thread and sets the text, or a server-error
 * message when the check fails.
 */
package app.controllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.callbacks4.TrialEligibilityRepository;
import app.injection.AppContext;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The details of the free trial (the hub's "fensator-details" link): whether the current
 * service's account may start one, and the trial's code when the server gives one.
 */
public class TrialDetailsController extends BaseController {

    public TrialDetailsController() {
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        TextView text = new TextView(container.getContext());
        // 16 dp as pixels: a screen density of 2.0 gives 32 px, and the cast drops any fraction.
        int padding = (int) (16 * container.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // The request joins the controller's subscription set, so the set's owner decides when it
        // stops.
        getSubscription().add(new TrialEligibilityRepository(AppContext.getInstance().getServiceRegistry())
                .checkTrialEligibility()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> text.setText(describe(text, response)),
                        error -> text.setText(R.string.error_contacting_server)));
        return text;
    }

    private static String describe(TextView view, TrialEligibilityResponse response) {
        String eligibility = view.getContext().getString(response.eligible
                ? R.string.trial_details_eligible : R.string.trial_details_not_eligible);
        // The promo line is added only when the account is eligible and a code is present; a code
        // on an ineligible answer is dropped.
        return response.eligible && response.promoCode != null
                ? eligibility + "\n" + view.getContext().getString(R.string.trial_details_promo, response.promoCode)
                : eligibility;
    }
}
