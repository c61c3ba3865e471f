/*
 * Section header row. create inflates the section_header layout into a new holder. bind sets up
 * the header through the base bindHeader for every model. For SectionHeader models it also sets
 * the title text and shows or hides the action button, attaching a click listener.
 */
package app.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import app.ui.dispatch.ClickActionListener;
import feeditems.ArticleSections;
import flow.SectionHeader;
import kotlin.jvm.internal.Intrinsics;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;

public final class SectionHeaderHolder extends ArticleCellHolder {

    public static final int VIEW_TYPE_HEADER = 0;

    public final View headerView;

    public SectionHeaderHolder(View headerView) {
        super(headerView);
        this.headerView = headerView;
    }

    public static final SectionHeaderHolder create(ViewGroup parent) {
        // A null parent gives the inflater a null context, which throws, so callers must pass a
        // real parent.
        View view = LayoutInflater.from(parent == null ? null : parent.getContext()).inflate(R.layout.section_header, parent, false);
        // The Kotlin check throws if inflation returned no view.
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SectionHeaderHolder(view);
    }

    @Override
    public void bind(Service service, ArticleSections model, FlowEventListener listener, ReadingTracker readingTracker, ArticleLayoutManager articlePreviewLayoutManager, SmartFlowPresenter.Mode mode) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(mode, "mode");
        // Runs for every ArticleSections model, not only SectionHeader ones.
        bindHeader(model.title, listener);
        if (model instanceof SectionHeader) {
            TextView textView = this.titleView;
            SectionHeader sectionHeader = (SectionHeader) model;
            textView.setText(sectionHeader.title);
            // 8 and 0 are View.GONE and View.VISIBLE, so a hidden action takes no space.
            this.actionView.setVisibility(sectionHeader.actionHidden ? 8 : 0);
            // The listener gets the model and this holder, and it replaces the listener from the
            // previous bind.
            this.actionView.setOnClickListener(new ClickActionListener(listener, model, this));
        }
    }
}
