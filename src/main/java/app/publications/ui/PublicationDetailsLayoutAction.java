/*
 * A no-argument function that detaches from the view model's details LiveData every observer tied
 * to the given lifecycle owner, so an observer registered there does not fire after the screen is
 * torn down.
 */
package app.publications.ui;

import com.evsanor.dravino.android.publications.view.PublicationDetailsView;

import androidx.lifecycle.LifecycleOwner;
import app.callbacks2.PublicationDetailsViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PublicationDetailsLayoutAction extends Lambda implements Function0 {

    public final PublicationDetailsView view;
    public final LifecycleOwner owner;
    public final PublicationDetailsViewModel viewModel;

    public PublicationDetailsLayoutAction(PublicationDetailsView view, LifecycleOwner owner, PublicationDetailsViewModel viewModel) {
        super(0);
        this.view = view;
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        // removeObservers clears all observers of this owner, not only the one added with it.
        this.viewModel.detailsData.removeObservers(this.owner);
        return Unit.INSTANCE;
    }
}
