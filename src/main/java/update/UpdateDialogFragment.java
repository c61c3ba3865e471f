package update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.icck.Elespectador.R;

import app.dispatch.ActionCallback;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * Offers a new version of the app: "Update" downloads the package the {@link #request} names to
 * its destination and the dialog goes away when the download ends, whether it succeeded or not
 * (app.dispatch.ActionCallback kind 22); "Later" just closes the dialog.
 */
public class UpdateDialogFragment extends DialogFragment {

    public static final String ARG_URL = "download_url";
    public static final String ARG_DESTINATION = "destination";

    /** What to download and where to put it. */
    public static final class Request {
        public final String downloadUrl;
        public final String destination;

        public Request(String downloadUrl, String destination) {
            this.downloadUrl = downloadUrl;
            this.destination = destination;
        }
    }

    public Request request;

    public static UpdateDialogFragment newInstance(String downloadUrl, String destination) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, downloadUrl);
        args.putString(ARG_DESTINATION, destination);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        request = new Request(args.getString(ARG_URL), args.getString(ARG_DESTINATION));
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.update_available_title)
                .setMessage(R.string.update_available_message)
                .setPositiveButton(R.string.update_now, null)
                .setNegativeButton(R.string.update_later, (d, which) -> d.dismiss())
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            v.setEnabled(false);
            Single.just(request.downloadUrl).subscribe((Consumer) new ActionCallback(this, dialog));
        }));
        return dialog;
    }
}
