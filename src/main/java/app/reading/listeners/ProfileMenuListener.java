/*
 * Handles the profile view's photo popup menu. The photo item asks the flow listener to take a
 * photo, and the gallery item asks it to pick from the gallery.
 */
package app.reading.listeners;

import android.view.MenuItem;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.nativeflow.flows.ProfileView;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public final class ProfileMenuListener implements Consumer, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final ProfileView profileView;

    /**
     * The int argument is not stored.
     */
    public ProfileMenuListener(ProfileView profileView, int i) {
        this.profileView = profileView;
    }

    @Override
    public void accept(Object obj) {
        ProfileView profileView2 = this.profileView;
        String str = (String) obj;
        int i = ProfileView.DEFAULT_FLAG;
        Objects.requireNonNull(profileView2);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        FlowBlockListView flowBlockListView = this.profileView;
        int i = ProfileView.DEFAULT_FLAG;
        Objects.requireNonNull(flowBlockListView);
        if (menuItem.getItemId() == R.id.menu_photo) {
            flowBlockListView.listener.takePhoto();
        } else if (menuItem.getItemId() == R.id.menu_gallery) {
            flowBlockListView.listener.pickFromGallery();
        }
        // Returns true for every item, including ones matching neither id, so each click counts as
        // handled.
        return true;
    }
}
