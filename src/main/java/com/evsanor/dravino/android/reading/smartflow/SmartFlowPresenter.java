package com.evsanor.dravino.android.reading.smartflow;

import com.evsanor.dravino.android.core.Service;

import app.injection.AppContext;
import app.subscription.SubscriptionEvent;

import io.reactivex.functions.Consumer;

/**
 * The presenter of the smart flow, the app's article feed (top news, a category, a profile,
 * bookmarks, search results or the articles similar to one). Its members are added as the files
 * that use them come in; Mode is the one name of the feed's kind, which the flow, its config and
 * the feed controllers all pass around.
 */
public class SmartFlowPresenter implements Consumer<SubscriptionEvent> {

    /** The app's context, whose services and subscription state a subscription event refreshes. */
    private final AppContext appContext;

    /**
     * Made at start (app.di.AppStartup), which subscribes it to the SubscriptionEvents of the
     * EventBus for the app's lifetime.
     */
    public SmartFlowPresenter(AppContext appContext) {
        this.appContext = appContext;
    }

    /**
     * The user's subscriptions changed: the subscription status known for the service in use is
     * stale, so it is loaded again from the server (as the start does when none is known yet); the
     * catalog and the feeds that observe that state follow it. The event carries nothing; with no
     * service in use there is nothing to reload.
     */
    @Override
    public void accept(SubscriptionEvent event) {
        Service service = appContext.getServiceRepository().currentService();
        if (service != null) {
            appContext.subscriptionRepository.load(service);
        }
    }

    /** The flow's root view the presenter loads articles into (an ArticleHtmlWebViewRoot); null: none yet. */
    public Object rootView;

    /** The web view's callback of this presenter: loads what the page asks for into the root view. */
    public final class WebViewCallback {
        public final SmartFlowPresenter outer = SmartFlowPresenter.this;
    }

    /** What a smart flow shows. The names are the "mode" values that intents and tags carry. */
    public enum Mode {
        /** The edition's top news (the home feed). */
        TopNews,
        /** The generic feed of the flow's own source. */
        SmartFlow,
        /** The articles of one category or section. */
        Category,
        /** The articles similar to one article. */
        Similar,
        /** The posts of one profile. */
        Profile,
        /** The reader's bookmarks (saved articles and collections). */
        Bookmarks,
        /** Article search results. */
        Search
    }

    /**
     * The state of the flow a popup was opened from. The article popup keeps it; its one caller
     * passes none and nothing reads it yet, so it has no members.
     */
    public static final class FlowState {
    }
}
