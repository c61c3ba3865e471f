package app.callbacks2;

import app.content.ContentSource;
import subscriptions.SubscriptionManager;

/**
 * The publication details' auto-delivery toggle has been answered (app.listeners.CheckedChangeHandler
 * kind 1): the details stop showing progress; a change that was not stored puts the setting back.
 * allowRestore: whether earlier issues were to come again (the title had issues).
 */
public final class ToggleSubscriptionCallback implements SubscriptionManager.UpdateCallback {
    public final PublicationDetailsViewModel viewModel;
    public final boolean checked;
    public final boolean allowRestore;
    public final ContentSource.Settings settings;

    public ToggleSubscriptionCallback(PublicationDetailsViewModel viewModel, boolean checked, boolean allowRestore,
            ContentSource.Settings settings) {
        this.viewModel = viewModel;
        this.checked = checked;
        this.allowRestore = allowRestore;
        this.settings = settings;
    }

    @Override
    public void onUpdated(boolean success) {
        viewModel.settingsUpdating.postValue(Boolean.FALSE);
        if (!success) {
            settings.enabled = !checked;
            viewModel.refreshSettings();
        }
    }
}
