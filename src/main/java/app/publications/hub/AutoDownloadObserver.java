/*
 * Serves as a LiveData observer with two modes, chosen by which constructor built it and stored in
 * kind. One mode updates the auto-download switch text and a companion view from a Boolean. The
 * other reacts to a newly emitted Service by saving it and reloading the details view model. The
 * three Object fields hold each mode's collaborators and are cast back on every onChanged call.
 */
package app.publications.hub;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;

import app.callbacks2.PublicationDetailsViewModel;
import app.injection.AppContext;
import kotlin.jvm.internal.Ref;

import java.util.Objects;

public final class AutoDownloadObserver implements Observer<Object> {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    @Override
    public final void onChanged(final Object o) {
        switch (this.kind) {
            case 0: {
                final SwitchCompat switchCompat = (SwitchCompat) this.target;
                final DetailsViewHolder detailsViewHolder = (DetailsViewHolder) this.argument;
                final View view = (View) this.extra;
                final Boolean value = (Boolean) o;
                // A true value clears the switch text and shows the view (0 is View.VISIBLE).
                // False restores the auto-download label and hides the view (8 is View.GONE). A
                // null value would fail when it is unboxed.
                switchCompat.setText(value ? null : detailsViewHolder.itemView.getContext().getString(R.string.auto_download_new_issues));
                view.setVisibility(value ? 0 : 8);
                return;
            }
            default: {
                final Ref.ObjectRef lastSelectedService = (Ref.ObjectRef) this.target;
                final String cid = (String) this.argument;
                final PublicationDetailsViewModel publicationDetailsViewModel = (PublicationDetailsViewModel) this.extra;
                final Service service = (Service) o;
                // The Ref is shared with the code that created this observer, so emitting the same
                // service again does nothing. The value must be non-null because its id is read.
                // The preference is saved before reload, clearPages and refresh run, in that
                // order.
                if (!Objects.equals(service, lastSelectedService.element)) {
                    lastSelectedService.element = service;
                    AppContext.get().settings().preferences.edit().putLong("Order-PreferService-" + cid, service.id).apply();
                    publicationDetailsViewModel.reload(cid);
                    publicationDetailsViewModel.clearPages();
                    publicationDetailsViewModel.refresh();
                }
                return;
            }
        }
    }

    public AutoDownloadObserver(final SwitchCompat target, final DetailsViewHolder argument, final View extra) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    public AutoDownloadObserver(final Ref.ObjectRef target, final String argument, final PublicationDetailsViewModel extra) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

}
