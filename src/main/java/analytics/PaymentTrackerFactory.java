package analytics;

import android.content.Context;

import app.config.AppConfig;
import app.injection.AppContext;

import javax.inject.Provider;

/**
 * The components' provider of the app configuration. The configuration is the one the app
 * started with (AppContext's), so every component sees the same settings.
 */
public final class PaymentTrackerFactory implements Provider<AppConfig> {
    public final Provider<Context> contextProvider;

    public PaymentTrackerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PaymentTrackerFactory createAppConfig(Provider<Context> contextProvider) {
        return new PaymentTrackerFactory(contextProvider);
    }

    @Override
    public AppConfig get() {
        return AppContext.getInstance().getAppConfig();
    }
}
