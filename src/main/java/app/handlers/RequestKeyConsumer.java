package app.handlers;

import android.app.AlertDialog;

import app.piano.PianoIdLoginScreen;
import com.evsanor.dravino.android.core.utils.Logger;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * The Piano ID sign-in's request key has come (app.piano.PianoIdLoginScreen): the key's authorization
 * (app.fensator.ResultMapper kind 3, a request of its own) is sent, and the progress dialog closes
 * when it has answered, either way.
 */
public final class RequestKeyConsumer implements Consumer<Object> {
    public final PianoIdLoginScreen screen;
    public final AlertDialog dialog;

    public RequestKeyConsumer(PianoIdLoginScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void accept(Object result) {
        if (!(result instanceof Single)) {
            dialog.dismiss();
            return;
        }
        ((Single<?>) result).observeOn(AndroidSchedulers.mainThread()).subscribe(
                key -> dialog.dismiss(),
                error -> {
                    Logger.error("Piano", error);
                    dialog.dismiss();
                });
    }
}
