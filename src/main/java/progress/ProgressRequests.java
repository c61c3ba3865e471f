package progress;

import android.app.Activity;
import android.app.ProgressDialog;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request of the app's server while a progress dialog covers the activity.
 */
public final class ProgressRequests {
    private ProgressRequests() {
    }

    /**
     * The request's answer as text, for a request whose answer is one value (the id of a share,
     * app.dispatch.ActionHandler kind 22): a JSON string gives its value, any other answer its JSON
     * text. The request runs on the I/O scheduler; the dialog (made by factory, with title and
     * message when not null) is shown on the main thread when the result is subscribed to and is
     * dismissed when the request ends, whether it succeeded or failed. The answer is delivered on
     * the main thread. service is the service the request is sent to (request.service carries it).
     */
    public static Single<String> withProgress(final Activity activity, Service service, final String title,
            final String message, final ApiRequest request, final ProgressDialogFactory factory) {
        final ProgressDialog[] shown = new ProgressDialog[1];
        return request.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ProgressRequests::asText)
                .doOnSubscribe(d -> {
                    if (!activity.isFinishing()) {
                        shown[0] = factory.create(activity, title, message);
                        shown[0].show();
                    }
                })
                .doFinally(() -> {
                    ProgressDialog dialog = shown[0];
                    shown[0] = null;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
    }

    private static String asText(JsonElement answer) {
        if (answer.isJsonPrimitive() && answer.getAsJsonPrimitive().isString()) {
            return answer.getAsString();
        }
        return answer.toString();
    }
}
