/*
 * A callback given with each section filter to newspaperLoader.load in
 * addFilteredNewspapers$default; whatever resource it receives, it rebuilds the owner's
 * publication list.
 */
package ui.publications;

import com.evsanor.dravino.android.core.Resource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FilterReloadCallback extends Lambda implements Function1 {

    public final PublicationsViewModel owner;

    public FilterReloadCallback(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.owner = publicationsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The resource is only checked for null; loadPublications rebuilds every section again
        // rather than patching in this one.
        Intrinsics.checkNotNullParameter((Resource) obj, "it");
        this.owner.loadPublications();
        return Unit.INSTANCE;
    }
}
