/*
 * Shows the account's two e-mail consent switches, backed by the newsConsent and offersConsent
 * flags. onCreateView binds the switches to the flags, disables them and loads the stored user
 * info; onUserInfo then copies its values into the flags, rebinds and enables the switches. Each
 * toggle updates its flag and sends both flags together, with failures handed to ActionCallback.
 * All requests are collected in disposables and cleared when the view is destroyed.
 */
package consent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.view.model.UserInfo;
import com.icck.Elespectador.R;

import app.callbacks4.AccountApi;
import app.dispatch.ActionCallback;
import app.injection.AppContext;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

/**
 * The account's e-mail consents: news letters and offers/promotions, one switch each. A toggle
 * takes effect at once and is sent to the account's notification settings; when the request
 * fails the switch and flag go back (app.dispatch.ActionCallback kind 4). The switches start from
 * the account's stored settings.
 */
public class EmailConsentFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * The values the switches show; both are sent on every toggle, so each must hold the current
     * state, not only the switch just changed.
     */
    public boolean newsConsent;
    public boolean offersConsent;
    public final CompositeDisposable disposables = new CompositeDisposable();
    private SwitchCompat newsSwitch;
    private SwitchCompat offersSwitch;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.email_consent_fragment, container, false);
        newsSwitch = view.findViewById(R.id.email_consent_news_switch);
        offersSwitch = view.findViewById(R.id.email_consent_offers_and_promo_switch);
        // Shows the current flags at once (false on a first creation) until the stored settings
        // arrive.
        bindSwitches();
        Service service = currentService();
        if (service != null) {
            // Stays disabled until the user info loads; if the load fails, the error consumer
            // ignores it and the switches stay disabled.
            newsSwitch.setEnabled(false);
            offersSwitch.setEnabled(false);
            disposables.add(AccountApi.loadUserInfo(service)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUserInfo, Functions.emptyConsumer()));
        }
        return view;
    }

    private void onUserInfo(UserInfo info) {
        // A null value counts as false; casl is the offers and promotions consent.
        newsConsent = Boolean.TRUE.equals(info.news);
        offersConsent = Boolean.TRUE.equals(info.casl);
        bindSwitches();
        newsSwitch.setEnabled(true);
        offersSwitch.setEnabled(true);
    }

    private void bindSwitches() {
        // Called before the view exists or after it is destroyed, only the flags are kept.
        if (newsSwitch == null) {
            return;
        }
        // Removing the listener first stops the setChecked calls from firing onCheckedChanged and
        // sending a request.
        newsSwitch.setOnCheckedChangeListener(null);
        offersSwitch.setOnCheckedChangeListener(null);
        newsSwitch.setChecked(newsConsent);
        offersSwitch.setChecked(offersConsent);
        newsSwitch.setOnCheckedChangeListener(this);
        offersSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.getId() == R.id.email_consent_news_switch) {
            newsConsent = isChecked;
        } else if (button.getId() == R.id.email_consent_offers_and_promo_switch) {
            offersConsent = isChecked;
        }
        // With no current service the change stays local and nothing is sent.
        Service service = currentService();
        if (service == null) {
            return;
        }
        // Sends offers first, then news, as the call's parameter order requires.
        disposables.add(AccountApi.updateNotificationSettings(service, offersConsent, newsConsent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.EMPTY_ACTION, new ActionCallback(button, this)));
    }

    private static Service currentService() {
        return AppContext.get().getServiceManager().getCurrentService();
    }

    @Override
    public void onDestroyView() {
        // Clear rather than dispose, so the same composite can take requests when the view is
        // created again.
        disposables.clear();
        newsSwitch = null;
        offersSwitch = null;
        super.onDestroyView();
    }
}
