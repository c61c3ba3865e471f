/*
 * Turns a switch toggle into a subscription settings update, using the tag to choose between a
 * subscription order handler and a publication details handler. Each constructor fixes the tag and
 * stores two captured objects, and onCheckedChanged casts them back. Both paths ignore changes
 * that the code made itself rather than the user. Otherwise they write the new enabled flag into
 * the settings, mark the view model as updating, and call SubscriptionManager.update with a
 * callback that receives the outcome.
 */
package app.listeners;

import android.widget.CompoundButton;

import java.util.Collection;

import app.callbacks2.PublicationDetailsViewModel;
import app.callbacks2.ToggleSubscriptionCallback;
import app.content.ContentSource;
import order.OrderToggleCallback;
import order.OrderViewModel;
import subscriptions.SubscriptionManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    // Selects which handler body runs for the captured target and argument.
    public final int tag;
    /**
     * Holds the order fragment for tag 0 or the programmatic-change flag for tag 1, and argument
     * holds the matching view model for that tag.
     */
    public final Object target;
    public final Object argument;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (tag) {
            case 0: {
                var fragment = (SubscriptionOrderFragment) target;
                var vm = (OrderViewModel) argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(vm, "$vm");
                // isBinding is checked so that a toggle the fragment causes while filling its own
                // views is not sent back as a settings update.
                if (!fragment.isBinding) {
                    vm.setUpdating(true);
                    vm.getSettings().enabled = isChecked;
                    vm.notifySettingsChanged();
                    // The settings are mutated and observers are notified before the remote update
                    // starts, so the screen shows the new state at once. OrderToggleCallback gets
                    // the view model and the requested state to handle the result.
                    SubscriptionManager.update(vm.getSettings().sourceId, vm.getSettings().restore, vm.getSettings().enabled, vm.getSettings().restore, vm.getSettings().extras, new OrderToggleCallback(vm, isChecked));
                }
                break;
            }
            default:
                Ref.BooleanRef isProgrammaticChange = (Ref.BooleanRef) target;
                PublicationDetailsViewModel viewModel = (PublicationDetailsViewModel) argument;
                Intrinsics.checkNotNullParameter(isProgrammaticChange, "$isProgrammaticChange");
                Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
                if (!isProgrammaticChange.element) {
                    Collection d = viewModel.issues.getValue();
                    // Restore is allowed only when at least one issue is loaded: a null or empty
                    // list gives false, and a list of three issues gives true.
                    boolean allowRestore = !(d == null || d.isEmpty());

                    viewModel.settingsUpdating.postValue(Boolean.TRUE);
                    ContentSource.Settings contentSourceState = viewModel.contentSettings;
                    if (contentSourceState != null) {
                        contentSourceState.enabled = isChecked;
                        viewModel.refreshSettings();

                        // The second argument requests a restore only when the switch is turned
                        // off and issues exist, so switching on passes false there. The callback
                        // receives the new state, allowRestore and the settings object it changed.
                        SubscriptionManager.update(contentSourceState.sourceId,
                                !isChecked && allowRestore, contentSourceState.enabled, false, contentSourceState.extras,
                                new ToggleSubscriptionCallback(viewModel, isChecked, allowRestore, contentSourceState));
                    }
                }
                break;
        }
    }


    public CheckedChangeHandler(SubscriptionOrderFragment fragment, OrderViewModel vm) {
        this.tag = 0;
        this.target = fragment;
        this.argument = vm;
    }

    public CheckedChangeHandler(Ref.BooleanRef isProgrammaticChange, PublicationDetailsViewModel viewModel) {
        this.tag = 1;
        this.target = isProgrammaticChange;
        this.argument = viewModel;
    }


}
