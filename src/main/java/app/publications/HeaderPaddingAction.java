/*
 * Applies a top padding and an item spacing to a RecyclerView when invoked with a View. The
 * padding and spacing are fixed at construction, and the header view type gets no spacing.
 */
package app.publications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import decoration.SpacingDecoration;

import com.evsanor.dravino.android.publications.view.PublicationsHeaderView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class HeaderPaddingAction extends Lambda implements Function1 {
    public final RecyclerView recyclerView;
    public final int topPadding;
    public final int spacing;

    @Override
    public Object invoke(Object o1) {
        // Generic Kotlin entry point. The argument must be a View; anything else fails the cast.
        invoke((View) o1);
        return Unit.INSTANCE;
    }

    public HeaderPaddingAction(RecyclerView receiver, int p1, int p2) {
        super(1);
        recyclerView = receiver;
        topPadding = p1;
        spacing = p2;
    }

    public final void invoke(@NotNull View searchBar) {
        Intrinsics.checkNotNullParameter((Object) searchBar, "it");
        // Only the top edge changes; the other three paddings are read back and kept. The View
        // argument is only null-checked and is not used otherwise.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), topPadding, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        SpacingDecoration decoration = new SpacingDecoration(spacing);
        // Header views get no spacing
        ArrayList<Class> excluded = new ArrayList<>();
        excluded.add(PublicationsHeaderView.class);
        decoration.excludedViews = excluded;
        recyclerView.addItemDecoration(decoration);
    }
}
