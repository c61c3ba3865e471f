/*
 * A callback passed with the subscribed-titles filter in loadPublications; when called with data,
 * it makes the owner's selection match that list, then refreshes the bottom bar and rebuilds the
 * list.
 */
package ui.publications;

import com.evsanor.dravino.android.core.Resource;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FavoritesLoadedCallback extends Lambda implements Function1 {

    public final PublicationsViewModel owner;


    public FavoritesLoadedCallback(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.owner = publicationsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "it");
        List list = (List) resource.getData();
        // A resource whose data is null leaves the selection and the list untouched.
        if (list != null) {
            PublicationsViewModel publicationsViewModel = this.owner;
            // Clearing before addAll deselects titles missing from the new list; updateBottomBar
            // runs next because its Active or Inactive choice depends on whether the selection is
            // empty.
            publicationsViewModel.selected.clear();
            publicationsViewModel.selected.addAll(list);
            publicationsViewModel.updateBottomBar();
            publicationsViewModel.loadPublications();
        }
        return Unit.INSTANCE;
    }
}
