/*
 * Layout callback that reads the start-section spacing dimension and applies it as the publication
 * list's top offset and as the issues RecyclerView's top padding, keeping that view's other
 * paddings.
 */
package app.publications;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.publications.view.PublicationsListView;

public final class TopOffsetAction extends Lambda implements Function1 {
    public final PublicationsIssuesController fragment;

    public TopOffsetAction(PublicationsIssuesController publicationsIssuesController) {
        super(1);
        this.fragment = publicationsIssuesController;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        int dimensionPixelOffset = view.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        // Either view can be null, for instance after onDestroyView has cleared it, so each one is
        // checked on its own.
        PublicationsListView publicationsListView = this.fragment.publicationsListView;
        if (publicationsListView != null) {
            publicationsListView.setTopOffset(dimensionPixelOffset);
        }
        View issuesList = this.fragment.issuesList;
        if (issuesList != null) {
            issuesList.setPadding(issuesList.getPaddingLeft(), dimensionPixelOffset, issuesList.getPaddingRight(), issuesList.getPaddingBottom());
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
