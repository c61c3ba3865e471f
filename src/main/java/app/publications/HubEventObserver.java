/*
 * Reacts to LiveData values for a PublicationsFragment, and the int given to the constructor picks
 * which of two handlers runs for every value. Type 0 reads the value as hub filter data and sets
 * the fragment's toolbar title from it. Any other type reads the value as a Boolean. When it is
 * true and a stored preference flag is set, the handler clears that flag and pushes a
 * dialog-wrapped controller for the local-store destination onto the fragment's dialog router.
 */
package app.publications;

import publications.BaseFragment;
import android.content.Context;

import androidx.lifecycle.Observer;

import app.article.view.BaseController;
import app.article.view.DialogWrapperController;
import app.callbacks2.PublicationsHubViewModel;
import app.injection.AppContext;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.core.utils.Logger;
import app.navigation.ActivityUtils;
import kotlin.jvm.internal.Intrinsics;

public final class HubEventObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 expects FilterData and any other value expects a Boolean,
     * so the observed LiveData must emit the matching type or the cast fails.
     */
    public final int type;
    public final PublicationsFragment fragment;

    public HubEventObserver(PublicationsFragment publicationsFragment, int i) {
        this.type = i;
        this.fragment = publicationsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                PublicationsFragment publicationsFragment = this.fragment;
                PublicationsHubViewModel.FilterData filterData = (PublicationsHubViewModel.FilterData) obj;
                Intrinsics.checkNotNullParameter(publicationsFragment, "this$0");
                Logger.d("PublicationsHub", "bindToolbar 2");
                BaseFragment.bindToolbar$default(publicationsFragment, filterData.title, false, 2, null);
                return;
            default:
                BaseController baseController = this.fragment;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(baseController, "this$0");
                // A null Boolean fails this check, so the banner trigger must never emit null.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // Show the onboarding-finished banner once for the local store screen
                if (bool.booleanValue() && AppContext.getInstance().getUserSession().preferences.getBoolean("need_show_onboarding_finished_bannerDESTINATION_SCREEN_LOCAL_STORE", false)) {
                    Context context = AppContext.getInstance().context;
                    Intrinsics.checkNotNullExpressionValue(context, "getInstance().context");
                    Intrinsics.checkNotNullParameter(context, "context");
                    Router dialogRouter = baseController.getDialogRouter();
                    String destinationScreen = "DESTINATION_SCREEN_LOCAL_STORE";
                    // The flag is cleared before the controller is created, so a later true value
                    // skips the banner even when creation fails or no dialog router exists. The
                    // key is the same prefix plus screen name that the condition above reads.
                    AppContext.getInstance().getUserSession().preferences.edit().putBoolean("need_show_onboarding_finished_banner" + destinationScreen, false).apply();
                    ActivityUtils activityUtils = AppContext.getInstance().getActivityUtils();
                    // A null controller means the factory has nothing for this destination, and
                    // the method returns with the flag already cleared.
                    BaseController controller = activityUtils.controllerFactory.createController(destinationScreen);
                    if (controller != null) {
                        DialogWrapperController dialogWrapperController = new DialogWrapperController(controller);
                        // Without a dialog router the wrapper is built but never pushed.
                        if (dialogRouter != null) {
                            RouterTransaction transaction = RouterTransaction.with(dialogWrapperController);
                            transaction.pushChangeHandler(activityUtils.getChangeHandler(true));
                            dialogRouter.pushController(transaction);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
