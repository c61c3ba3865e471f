/*
 * Controller that launches the Piano ID sign-in activity as soon as its view is created, then
 * handles the result. When it gets request code 1 back, it finishes with an optional back-command
 * intent and parses the result. For a token result, it shows a progress dialog and fetches a
 * request key from the current service on the io scheduler. It maps the response together with the
 * token, then passes success to RequestKeyConsumer and failure to DispatchingCallback, both given
 * the dialog. Error results are logged and nothing else happens. PianoSettings is read from
 * AppContext at construction.
 */
package app.piano;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evsanor.dravino.android.core.net.ApiRequest;
import app.base.BaseRecord;
import app.auth.ErrorRecord;
import app.auth.TokenRecord;
import app.callbacks3.DispatchingCallback;
import app.article.view.BaseController;
import app.handlers.RequestKeyConsumer;
import app.injection.AppContext;
import com.evsanor.dravino.android.core.utils.Logger;
import app.pianoid.IdClient;
import app.pianoid.IdClientHolder;
import app.login.ResultParser;
import app.fensator.ResultMapper;
import io.reactivex.schedulers.Schedulers;
import app.ui.callbacks.ServiceLocator;
import app.settings.PianoSettings;
import app.ui.Dimens;

import com.evsanor.dravino.android.core.Service;

import io.piano.android.id.PianoIdActivity;
import io.piano.android.id.models.PianoIdToken;

import kotlin.NoWhenBranchMatchedException;

/** Piano ID authorization screen. */
public final class PianoIdLoginScreen extends BaseController {

    public final ResultParser resultParser;
    public PianoSettings pianoSettings;

    public PianoIdLoginScreen(Bundle bundle) {
        super(bundle);
        resultParser = new ResultParser();
        pianoSettings = AppContext.get().pianoSettings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1 is the request code used in showPianoIdActivity; other codes are handled only by the
        // superclass.
        if (requestCode == 1) {
            // finish is called before parsing, so it runs for every result code, cancellations
            // included.
            finish(Activity.RESULT_OK, createBackIntentIfNeed());
            BaseRecord result = resultParser.parseResult(resultCode, data);
            // A null parse result needs no handling, so neither a dialog nor a log entry appears.
            if (result != null) {
                if (result instanceof TokenRecord) {
                    TokenRecord tokenRecord = (TokenRecord) result;
                    PianoIdToken token = tokenRecord.token;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    ProgressBar bar = new ProgressBar(getActivity());
                    // 16 dp of padding on each side around the spinner.
                    int padding = Dimens.dpToPx(16);
                    bar.setPadding(padding, padding, padding, padding);
                    // The dialog holds only a spinner and is passed to both the success and the
                    // error callback of the request below.
                    final AlertDialog dialog = builder
                            .setView(bar)
                            .create();
                    dialog.show();
                    Service s = ServiceLocator.getCurrentService();
                    ApiRequest.create(s, "ExternalAuth/GetRequestKey")
                            .subscribeOn(Schedulers.io())
                            .map(new ResultMapper(s, token))
                            .subscribe(new RequestKeyConsumer(this, dialog), new DispatchingCallback(dialog));

                } else if (result instanceof ErrorRecord) {
                    ErrorRecord failure = (ErrorRecord) result;
                    Logger.error("Piano", failure.error);
                } else {
                    // Any other BaseRecord subtype fails loudly instead of being ignored.
                    throw new NoWhenBranchMatchedException();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Activity context = getActivity();
        showPianoIdActivity(context);
        // An empty FrameLayout is returned because the visible UI is the launched activity.
        return new FrameLayout(container.getContext());
    }

    /**
     * Creates the result intent carrying the back command, if one was requested.
     */
    private Intent createBackIntentIfNeed() {
        Intent backIntent = null;
        // An intent is built only when requestForResult is non-zero and back_command is present,
        // meaning it is not the -1 default. Otherwise null is passed to finish.
        if (getArgs().getInt("requestForResult") != 0) {
            int commanId = getArgs().getInt("back_command", -1);
            if (commanId != -1) {
                backIntent = new Intent();
                backIntent.putExtra("back_command", commanId);
            }
        }
        return backIntent;
    }

    /** Start PianoIdActivity for returning user token. */
    private void showPianoIdActivity(Context context) {
        // Fails early when the Piano ID SDK has not been initialized.
        IdClient client = IdClientHolder.client;
        if (client == null) {
            throw new IllegalStateException("Piano ID SDK is not initialized! Make sure that you initialize it via init()");
        }
        // Sign-up stays enabled and no widget is named. CLEAR_TOP reuses an existing
        // PianoIdActivity in the task by clearing any activities above it.
        Intent intent = new Intent(context, PianoIdActivity.class)
                .putExtra("io.piano.android.id.PianoIdActivity.DISABLE_SIGN_UP", false)
                .putExtra("io.piano.android.id.PianoIdActivity.WIDGET", (String) null)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
    }

}
