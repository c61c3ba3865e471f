package app.publications.hub;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.icck.Elespectador.R;

import app.callbacks2.PublicationDetailsViewModel;
import app.listeners.CheckedChangeHandler;
import app.ui.update.ViewUpdateConsumer;
import kotlin.jvm.internal.Ref;

/**
 * A row of a publication's details list (PublicationDetailsAdapter): an issue thumbnail, the
 * service selection header (ViewModelObserver fills its spinner), the auto-download header or the
 * loading row.
 */
public class DetailsViewHolder extends RecyclerView.ViewHolder {

    /** The auto-download header's observers of the view model, while the header is bound. */
    private ViewUpdateConsumer switchState;
    private AutoDownloadObserver switchLabel;

    public DetailsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The auto-download header: its switch follows the title's auto-download state
     * (ViewUpdateConsumer kind 1 sets it without acting, AutoDownloadObserver kind 0 its label and
     * explanation), and a flip by the reader changes the title's delivery (CheckedChangeHandler tag 1).
     */
    public void bindAutoDownload(PublicationDetailsViewModel viewModel, LifecycleOwner owner) {
        unbind(viewModel, owner);
        SwitchCompat toggle = itemView.findViewById(R.id.auto_download_switch);
        Ref.BooleanRef isProgrammaticChange = new Ref.BooleanRef();
        switchState = new ViewUpdateConsumer(isProgrammaticChange, toggle);
        switchLabel = new AutoDownloadObserver(toggle, this, itemView.findViewById(R.id.auto_download_details));
        viewModel.autoDownload.observe(owner, switchState);
        viewModel.autoDownload.observe(owner, switchLabel);
        toggle.setOnCheckedChangeListener(new CheckedChangeHandler(isProgrammaticChange, viewModel));
    }

    /** Lets go of the auto-download header's observers; false when this row is no such header. */
    public boolean unbind(PublicationDetailsViewModel viewModel, LifecycleOwner owner) {
        if (switchState == null) {
            return false;
        }
        viewModel.autoDownload.removeObserver(switchState);
        viewModel.autoDownload.removeObserver(switchLabel);
        switchState = null;
        switchLabel = null;
        return true;
    }
}
