package update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import base.BaseActivity;

/**
 * The screen that offers a new version of the app (started with the package's download url and
 * destination as extras): it shows the {@link UpdateDialogFragment}. A dialog it puts up while
 * waiting for the device's authorization closes it when the answer arrives, whatever the answer
 * (app.dispatch.ActionCallback kind 21).
 */
public class UpdateActivity extends AppCompatActivity implements BaseActivity {

    public static final String EXTRA_URL = UpdateDialogFragment.ARG_URL;
    public static final String EXTRA_DESTINATION = UpdateDialogFragment.ARG_DESTINATION;

    private AlertDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            UpdateDialogFragment.newInstance(getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_DESTINATION))
                    .show(getSupportFragmentManager(), "update");
        }
    }

    /** Shows a progress dialog with {@code message} until {@link #hideProgressDialog()}. */
    public void showProgressDialog(CharSequence message) {
        hideProgressDialog();
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        progressDialog = dialog;
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
