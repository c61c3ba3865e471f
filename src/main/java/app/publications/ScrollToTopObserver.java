/*
 * Observer for two publications-hub streams chosen by the variant: 0 handles a scroll-to-top
 * request, and any other value handles a Boolean whose null value triggers saving the hub state. A
 * scroll request jumps the list to the first item, expands the app bar, then resets the request
 * flag to false so each true is consumed once. Both branches throw if the hub's view model has not
 * been set.
 */
package app.publications;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.lifecycle.Observer;

import app.callbacks2.PublicationsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTopObserver implements Observer {
    public final int variant;
    public final PublicationsHubController owner;

    public ScrollToTopObserver(PublicationsHubController publicationsHubController, int i) {
        this.variant = i;
        this.owner = publicationsHubController;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0:
                PublicationsHubController publicationsHubController = this.owner;
                Boolean it = (Boolean) obj;
                Intrinsics.checkNotNullParameter(publicationsHubController, "this$0");
                // A null value throws here; false does nothing.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    RecyclerView recyclerView = publicationsHubController.recyclerView;
                    if (recyclerView != null) {
                        // scrollToPosition jumps straight to the top without smooth scrolling, and
                        // the app bar is expanded as well so the header shows above the first
                        // item.
                        recyclerView.scrollToPosition(0);
                    }
                    AppBarLayout appBarLayout = publicationsHubController.appBarLayout;
                    if (appBarLayout != null) {
                        appBarLayout.setExpanded(true);
                    }
                    PublicationsViewModel publicationsViewModel = publicationsHubController.publicationsViewModel;
                    if (publicationsViewModel != null) {
                        // Resetting the flag to false marks the request as handled, so a stored
                        // true does not scroll the list again when it is delivered later.
                        publicationsViewModel.scrollToTop.setValue(Boolean.FALSE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("publicationsViewModel");
                        throw null;
                    }
                }
                return;
            default:
                PublicationsHubController publicationsHubController2 = this.owner;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(publicationsHubController2, "this$0");
                // Only null triggers the save; true and false are ignored. The controller computes
                // its current hub state, and the result is stored in the view model's hubState.
                if (bool == null) {
                    PublicationsViewModel publicationsViewModel2 = publicationsHubController2.publicationsViewModel;
                    if (publicationsViewModel2 != null) {
                        publicationsViewModel2.hubState.setValue(publicationsHubController2.currentHubState());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("publicationsViewModel");
                        throw null;
                    }
                }
                return;
        }
    }
}
