/*
 * Toolbar click handler for a FlowBlockListView: kind 0 navigates back through the view's
 * navigator, and any other kind opens the article menu dialog.
 */
package app.reading.listeners;

import android.view.View;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;

import dialogs.ArticleMenuDialog;

import app.home.ThemedListPopupWindow;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final FlowBlockListView listView;

    public ToolbarClickListener(FlowBlockListView flowBlockListView, int kind) {
        this.kind = kind;
        this.listView = flowBlockListView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.listView.navigator.navigateBack();
                return;
            default:
                FlowBlockListView flowBlockListView = this.listView;
                flowBlockListView.findViewById(R.id.toolbar_toc);
                // Any navigation popup opened by MenuClickListener is dismissed first, so it does
                // not stay above the new dialog.
                ThemedListPopupWindow popupWindow = flowBlockListView.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                new ArticleMenuDialog(flowBlockListView.getContext()).show();
                return;
        }
    }
}
