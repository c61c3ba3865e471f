/*
 * Forwards each adapter item click to the owner's handleViewClick, passing the clicked view.
 */
package publications.hub;

import android.view.View;

import publications.hub.adapter.HubAdapter;

final class HubViewClickListener implements HubAdapter.ClickListener {

    private final HubScreenController owner;

    HubViewClickListener(HubScreenController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.handleViewClick(view);
    }
}
