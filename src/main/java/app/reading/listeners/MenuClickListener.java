/*
 * Click handler for a FlowBlockListView: kind 0 switches the reader to Radio mode, and any other
 * kind opens the navigation menu popup.
 */
package app.reading.listeners;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;

import app.ui.Dimens;

import menu.NavMenuAdapter;

import reader.ReaderSettings;

import app.home.ThemedListPopupWindow;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final FlowBlockListView listView;

    public MenuClickListener(FlowBlockListView flowBlockListView, int kind) {
        this.kind = kind;
        this.listView = flowBlockListView;
    }

    @Override
    public final void onClick(View view) {
        FlowBlockListView flowBlockListView;
        switch (this.kind) {
            case 0:
                flowBlockListView = this.listView;
                flowBlockListView.setViewMode(ReaderSettings.Mode.Radio);
                return;
            default:
                flowBlockListView = this.listView;
                // An open popup is closed before a new one replaces it in the view's popupWindow
                // field, so only one menu shows at a time. ToolbarClickListener dismisses the
                // popup through the same field.
                ThemedListPopupWindow currentPopup = flowBlockListView.popupWindow;
                if (currentPopup != null && currentPopup.isShowing()) {
                    flowBlockListView.popupWindow.dismiss();
                }
                // Each click builds a fresh popup 240 dp wide that lists getMenuNavItems through
                // NavMenuAdapter. Taps on its items go to the view's menuItemClickListener.
                flowBlockListView.popupWindow = ThemedListPopupWindow.create(flowBlockListView.getContext());
                NavMenuAdapter adapter = new NavMenuAdapter(flowBlockListView.getContext(), flowBlockListView.getMenuNavItems());
                flowBlockListView.popupWindow.setWidth(Dimens.dpToPx(240));
                ThemedListPopupWindow popupWindow = flowBlockListView.popupWindow;
                popupWindow.setDropDownGravity(5);
                popupWindow.setAdapter(adapter);
                ThemedListPopupWindow popupWindow2 = flowBlockListView.popupWindow;
                popupWindow2.setOnItemClickListener(flowBlockListView.menuItemClickListener);
                popupWindow2.show();
                return;
        }
    }
}
