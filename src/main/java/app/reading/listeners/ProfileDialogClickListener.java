/*
 * A click closes the dialog held by the router found from the profile view's context. When no
 * router is found, the click does nothing.
 */
package app.reading.listeners;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.reading.nativeflow.flows.ProfileView;

import app.injection.AppContext;
import navigation.Navigator;

public class ProfileDialogClickListener implements View.OnClickListener {
    public final ProfileView profileView;

    public ProfileDialogClickListener(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public void onClick(View view) {
        // The profile view's context, not the clicked view's, is what locates the router.
        Router findRouter = Navigator.findRouter(this.profileView.getContext());
        if (findRouter != null) {
            AppContext.getComponent().getNavigator().closeDialog(findRouter);
        }
    }
}
