/*
 * One consumer class serves two home feed subscriptions, and the constructor's type picks which.
 * Type 0 handles onboarding events: when the home screen's banner flag is set, it clears the flag,
 * pushes the onboarding-finished banner if one exists and a router is found, tracks the event and
 * clears the view's onboarding state. Any other type handles login events: it puts the user name
 * on the feed source, refreshes it and reloads the adapter.
 */
package app.reading.listeners;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView;

import java.util.Objects;

import app.feed2.FeedAdapter;
import app.feed2.SimpleFeedAdapter;
import analytics.Tracking;
import feed.HomeFeedSource;
import app.injection.AppContext;
import messages.LoginEvent;
import messages.OnboardingEvent;
import navigation.Navigator;
import onboarding.OnboardingBanner;
import onboarding.OnboardingBannerController;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class HomeFeedConsumer implements Consumer {
    public final int type;
    public final HomeFeedView homeFeedView;

    private void onOnboardingEvent(Object obj) {
        HomeFeedView homeFeedView = this.homeFeedView;
        // Only the event's arrival matters; the event's contents are not read.
        OnboardingEvent onboardingEvent = (OnboardingEvent) obj;
        int i = HomeFeedView.DEFAULT_POSITION;
        Objects.requireNonNull(homeFeedView);
        // This key must stay identical to the one built just below, or the flag would be read but
        // never cleared.
        if (AppContext.getComponent().getReadingPrefs().sharedPreferences
                .getBoolean("need_show_onboarding_finished_bannerDESTINATION_SCREEN_HOME", false)) {
            Router router = Navigator.getRouter(homeFeedView.getContext());
            Intrinsics.checkNotNullParameter(homeFeedView.getContext(), "context");
            // The flag is cleared before anything is shown, so a later onboarding event does
            // nothing even when no banner or router was available this time.
            AppContext.getComponent().getReadingPrefs().sharedPreferences.edit()
                    .putBoolean(new StringBuilder().append("need_show_onboarding_finished_banner")
                    .append("DESTINATION_SCREEN_HOME").toString(), false).apply();
            Navigator navigator = AppContext.getComponent().getNavigator();
            OnboardingBanner banner = navigator.banners.get("DESTINATION_SCREEN_HOME");
            if (banner != null) {
                OnboardingBannerController controller = new OnboardingBannerController(banner);
                // Without a router the banner is skipped. The analytics call and the onboarding
                // update below still run.
                if (router != null) {
                    RouterTransaction transaction = RouterTransaction.with(controller);
                    transaction.pushChangeHandler(navigator.changeHandler(true));
                    router.pushController(transaction);
                }
            }
            // Tracking happens whenever the flag was set, whether or not the banner was actually
            // pushed.
            AppContext.getComponent().analytics.track(Tracking.Event.PersonalizationCompleted,
                    Tracking.Action.Presented, Tracking.Screen.ForYou);
            homeFeedView.updateOnboarding(null);
        }
    }

    private void onLoginEvent(Object obj) {
        FlowBlockListView flowBlockListView = this.homeFeedView;
        LoginEvent loginEvent = (LoginEvent) obj;
        int i = HomeFeedView.DEFAULT_POSITION;
        // The adapter's source must be a HomeFeedSource, otherwise this cast throws.
        HomeFeedSource homeFeedSource = (HomeFeedSource) flowBlockListView.adapter.source;
        homeFeedSource.userName = loginEvent.userName;
        // The source gets the new user name before it refreshes, and the adapter reloads
        // afterwards.
        homeFeedSource.refresh();
        FeedAdapter feedAdapter = flowBlockListView.adapter;
        if (feedAdapter instanceof SimpleFeedAdapter) {
            if (((SimpleFeedAdapter) feedAdapter).items.size() > 0) {
                ((SimpleFeedAdapter) feedAdapter).items.get(0);
            }
        }
        flowBlockListView.adapter.reload(false);
    }

    @Override
    public final void accept(Object obj) {
        // Type 0 handles onboarding; every other value handles login.
        switch (this.type) {
            case 0:
                onOnboardingEvent(obj);
                return;
            default:
                onLoginEvent(obj);
                return;
        }
    }

    public HomeFeedConsumer(HomeFeedView homeFeedView, int i) {
        this.type = i;
        this.homeFeedView = homeFeedView;
    }
}
