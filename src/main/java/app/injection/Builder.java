/*
 * Collects the modules and tracker for a MainComponent through chained setters, then checks them
 * in build. The context, data and app modules and the tracker start null and must be set first.
 * The shared and activity modules start as fresh defaults.
 */
package app.injection;

import activity.ActivityModule;
import analytics.PaymentTracker;
import data.DataModule;
import shared.SharedModule;

/**
 * Builds a {@link MainComponent} from its modules: set each one, then {@link #build()}. The data
 * module serves as both the component's repository and data module.
 */
public final class Builder {
    private ContextModule contextModule;
    private DataModule dataModule;
    private AppModule appModule;
    private PaymentTracker tracker;
    /**
     * No setter reaches this, so every component built here gets this one instance.
     */
    private EmptyController strings = new EmptyController();
    private SharedModule sharedModule = new SharedModule();
    private ActivityModule activityModule = new ActivityModule();

    public Builder contextModule(ContextModule module) {
        this.contextModule = module;
        return this;
    }

    public Builder dataModule(DataModule module) {
        this.dataModule = module;
        return this;
    }

    public Builder appModule(AppModule module) {
        this.appModule = module;
        return this;
    }

    public Builder tracker(PaymentTracker tracker) {
        this.tracker = tracker;
        return this;
    }

    public Builder sharedModule(SharedModule module) {
        this.sharedModule = module;
        return this;
    }

    public Builder activityModule(ActivityModule module) {
        this.activityModule = module;
        return this;
    }

    public MainComponent build() {
        // Setting a required part back to null also fails here, before any wiring starts.
        if (contextModule == null || dataModule == null || appModule == null || tracker == null) {
            throw new IllegalStateException("the context, data and app modules and the tracker must be set");
        }
        // The data module fills two slots, and the builder passes itself, so repeated builds share
        // the same modules.
        return new MainComponent(contextModule, dataModule, dataModule, appModule, tracker, strings, sharedModule,
                activityModule, this);
    }
}
