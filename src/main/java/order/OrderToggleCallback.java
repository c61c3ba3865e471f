package order;

import subscriptions.SubscriptionManager;

/**
 * The order screen's auto-delivery toggle has been answered (app.listeners.CheckedChangeHandler kind 0):
 * the screen stops showing progress; a change that was not stored puts the setting back.
 */
public final class OrderToggleCallback implements SubscriptionManager.UpdateCallback {
    public final OrderViewModel viewModel;
    public final boolean checked;

    public OrderToggleCallback(OrderViewModel viewModel, boolean checked) {
        this.viewModel = viewModel;
        this.checked = checked;
    }

    @Override
    public void onUpdated(boolean success) {
        viewModel.setUpdating(false);
        if (!success) {
            viewModel.getSettings().enabled = !checked;
            viewModel.notifySettingsChanged();
        }
    }
}
