/*
 * Authorizes a device or user against a service and reports the outcome to resultListener.
 * authorize first looks for a known service in the catalog, by url or as the current one; a match
 * goes straight to finishAuthorization, while a miss starts a background request through
 * startAuthorization or, when offline, notifies the callback or shows a dialog. Every request runs
 * on the io scheduler and delivers on the main thread, and the newest one is kept in subscription
 * for cancelAuthorization to dispose. handleDeviceAuthError and handleAuthError turn an error into
 * either notifyResult(false, null) under finishOnError or a dialog offering retry.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;


import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.AuthorizationException;
import com.evsanor.dravino.android.core.auth.Authorizer;
import com.evsanor.dravino.android.core.net.exception.DeviceLimitException;
import com.evsanor.dravino.android.core.net.exception.ResponseException;

import java.io.IOException;
import java.util.HashSet;

import analytics.PaymentTracker;
import app.callbacks4.ResponseCodes;
import app.callbacks5.TaggedCallback;
import app.dispatch.ActionCallback;
import app.dispatch.ActionHandler;
import app.dispatch.ErrorHandlers;
import app.injection.AppComponent;
import app.injection.AppContext;
import app.registration.RegistrationListener;
import app.tasks2.BackgroundTask;
import app.tasks2.DownloadTask;
import app.workers.DispatchFunction;
import common.AuthDialogBuilder;
import common.BaseAuthPresenter;
import common.DialogListener;
import common.MemoryUtils;
import app.util.NetworkState;
import com.evsanor.dravino.android.core.ResultWrapper;
import services.ServiceRepository;
import app.config.AppConfig;
import com.evsanor.dravino.android.core.ReadingPrefs;
import repository.RepositoryProvider;
import feedback.FeedbackListener;
import flow.AuthFlowHandler;
import com.evsanor.dravino.android.core.utils.Logger;
import retry.StartAuthAction;
import app.navigation.ActivityUtils;

public class DeviceAuthPresenter extends BaseAuthPresenter {

    /**
     * Set before a request or dialog starts and tested first by authorize, so repeated calls do
     * nothing until notifyResult, the direct path of finishAuthorization or handleDeviceAuthError
     * clears it.
     */
    public boolean authorizing = false;
    /**
     * When true, an offline lookup miss is reported through callback as
     * AuthFlowHandler.onNoConnection instead of a dialog.
     */
    public boolean useCallback;
    /**
     * When true, errors end the flow through notifyResult(false, null) without a dialog, and
     * finishAuthorization reports at once instead of asking about storage.
     */
    public boolean finishOnError;
    /**
     * May stay null; showProgress and hideProgress then do nothing.
     */
    public ProgressView progressView;
    /**
     * Service picked by authorize and handed to resultListener by finishAuthorization; null until
     * a lookup matches.
     */
    public Service service = null;
    public AuthResultListener resultListener;
    /**
     * When non-empty, authorize matches catalog services against it and startAuthorization
     * downloads from it instead of running BackgroundTask.
     */
    public String url;
    /**
     * Most recent request started; cancelAuthorization disposes it and resets it to null.
     */
    public io.reactivex.disposables.Disposable subscription;
    public Authorizer authorizer;
    public ServiceRepository catalog;
    public PaymentTracker analytics;
    public RepositoryProvider repository;
    public ReadingPrefs memoryChecker;
    public ActivityUtils session;
    public ActionListener actionListener = new AuthCallback(this, 0);

    /**
     * Collaborators come from the application component at construction, so AppContext must
     * already hold one; a null activityUtils throws here through checkNotNull instead of later.
     */
    public DeviceAuthPresenter(Context context, boolean useCallback, boolean finishOnError) {
        super(context);
        this.useCallback = useCallback;
        this.finishOnError = finishOnError;

        AppComponent component = AppContext.getInstance().component;
        authorizer = component.authorizerProvider.get();
        catalog = component.serviceRepositoryProvider.get();
        analytics = component.paymentTrackerProvider.get();
        repository = component.repositoryProvider.get();
        memoryChecker = component.readingPrefsProvider.get();
        AppConfig appConfig = component.appConfigProvider.get();
        ActivityUtils activityUtils = component.appModule.activityUtils;
        kotlin.jvm.internal.Intrinsics.checkNotNull(activityUtils);
        session = activityUtils;
    }

    /**
     * Progress is shown before the request starts. With a url, a DownloadTask for it runs and its
     * result is mapped through DispatchFunction on the io thread; without one, a BackgroundTask
     * bound to this presenter runs. Results arrive on the main thread, at ResultSubscriber and
     * SafeCallback with modes 1 and 2 on the url path and 2 and 3 otherwise.
     */
    public final void startAuthorization() {
        showProgress();
        if(!TextUtils.isEmpty(url)) {
            DownloadTask task = new DownloadTask(null, url);
            subscription = new io.reactivex.internal.operators.single.SingleFromCallable<>(task)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new DispatchFunction(this))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber(this, 1), new SafeCallback(this, 2));
        } else {
            BackgroundTask task = new BackgroundTask(this);
            subscription = new io.reactivex.internal.operators.single.SingleFromCallable<>(task)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber(this, 2), new SafeCallback(this, 3));
        }
    }

    /**
     * With no request held this does nothing, and because the field is reset to null a second call
     * does nothing either.
     */
    public void cancelAuthorization() {
        if(subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    public void authorize() {
        if(authorizing) return;

        Service service;
        // An empty or null url means the catalog's current service. Otherwise the first service
        // whose url equals this.url is taken, compared with areEqual so a null candidate url does
        // not throw: url "x" with services at "a" and "x" picks the second, and no match leaves
        // service null.
        if(TextUtils.isEmpty(this.url)) {
            service = catalog.getCurrentService();
        } else {
            // look up the service registered for the current url
            service = null;
            for(Service candidate : catalog.getServices()) {
                if(kotlin.jvm.internal.Intrinsics.areEqual(url, candidate.url)) {
                    service = candidate;
                    break;
                }
            }
        }

        // No known service: online, a request starts; offline with useCallback, only the callback
        // hears of it; offline otherwise, a dialog is shown whose buttons go to SafeCallback mode
        // 0 and AuthCallback mode 1.
        if(service == null) {
            if(!NetworkState.isConnected()) {
                if(useCallback) {
                    // With useCallback but no callback set nothing happens and authorizing stays
                    // false, so the next authorize call tries again.
                    if(callback != null) {
                        ((AuthFlowHandler) callback).onNoConnection();
                    }
                } else {
                    authorizing = true;
                    AuthDialogBuilder builder = new AuthDialogBuilder(context);
                    builder.onPositiveClickedHandler2 = new SafeCallback(this, 0);
                    builder.onNegativeClickedHandler = new AuthCallback(this, 1);
                    builder.product2 = product2;
                    builder.show();
                }
            } else {
                authorizing = true;
                startAuthorization();
            }
        } else {
            // A known service skips the network: it is stored and finishAuthorization(false)
            // reports it.
            authorizing = true;
            this.service = service;
            finishAuthorization(false);
        }
    }

    public final void hideProgress() {
        if(progressView != null) progressView.hide();
    }

    public final void showProgress() {
        if(progressView != null) progressView.show();
    }

    /**
     * Clears authorizing and progress before anything else, so a new authorize can start even
     * while the dialog is up. The message is the connection text for IOException, "code: message"
     * for ResponseException with the device authorization text when the message is empty (code 500
     * with no message gives "500: " followed by that text), that same text for other Exceptions,
     * and empty for a throwable that is not an Exception.
     */
    public static void handleDeviceAuthError(DeviceAuthPresenter presenter, Throwable err) {
        presenter.authorizing = false;
        presenter.hideProgress();
        Logger.error("DeviceAuthorization", err);
        String errMsg = "";
        boolean networkError = err instanceof IOException;
        if(networkError) {
            errMsg = presenter.context.getString(R.string.error_connection);
        } else if(err instanceof ResponseException) {
            String message = err.getMessage();
            if(TextUtils.isEmpty(message)) {
                message = presenter.context.getString(R.string.error_device_authorization);
            }

            errMsg = ((ResponseException) err).code + ": " + message;
        } else if(err instanceof Exception) {
            errMsg = presenter.context.getString(R.string.error_device_authorization);
        }

        // With finishOnError the request is disposed and no dialog is shown: the result listener
        // hears false with no service.
        if(presenter.finishOnError) {
            AuthorizationException outerException = new AuthorizationException(errMsg, err);
            presenter.cancelAuthorization();
            presenter.notifyResult(false, null);
        } else {
            // A network error gets the dialog without sign-in and other Exceptions the one with
            // sign-in; a throwable that is not an Exception gets no dialog and is only logged.
            if(networkError) {
                presenter.showUnsuccessfulDialog(false, errMsg);
            } else  if(err instanceof Exception) {
                presenter.showUnsuccessfulDialog(true, errMsg);
            }
        }
    }

    /**
     * authorizing is cleared before the listener is called, so onResult may start a new authorize.
     */
    public void notifyResult(boolean success, Service service) {
        authorizing = false;
        if(resultListener != null) {
            resultListener.onResult(success, service);
        }
    }

    /**
     * remoteAddr becomes createAuthorization's second argument, which that method calls publisher.
     * Success is ignored and errors go to ErrorHandlers.INSTANCE, so visible handling comes from
     * the callbacks createAuthorization attaches.
     */
    public void authorizeQuietly(String account, final String remoteAddr, final String publisher) {
        showProgress();
        subscription = createAuthorization(account, remoteAddr).subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), ErrorHandlers.INSTANCE);
    }

    /**
     * Builds the request but subscribes nothing; it runs only when the caller subscribes. The
     * first doOnError sits above observeOn and so runs on the io thread with the current service,
     * before delivery; doOnSuccess and the second doOnError run on the main thread. Moving a
     * callback across observeOn changes the thread it runs on.
     */
    public io.reactivex.Single createAuthorization(String account, final String publisher) {
        final Service publisherService = catalog.getCurrentService();

        final AuthRequest request = new AuthRequest(this, publisherService, account, publisher);
        return new io.reactivex.internal.operators.single.SingleFromCallable<>(request)
                .doOnError(new ActionHandler(this, publisherService))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(new SafeCallback(this, 1))
                .doOnError(new TaggedCallback(this, account, publisher));
    }

    /**
     * The observer is built by hand so that it, being a Disposable, can be stored in subscription;
     * success and error go to the same listener class with modes 0 and 1 and the same three
     * account values.
     */
    public void authorizeWithAccount(String userId, final String userName, final String sessionId) {
        showProgress();
        final AuthRequest request = new AuthRequest(this, userId, userName, sessionId);
        io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        AuthCompleteListener onSuccess = new AuthCompleteListener(this, userId, userName, sessionId, 0);
        AuthCompleteListener onError = new AuthCompleteListener(this, userId, userName, sessionId, 1);
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        subscription = observer;
    }

    public void authorizeWithDetails(String userId, String userName, String sessionId, String url, String deviceId, String accessLevel, String publisherUrl, String cc) {
        showProgress();

        // findByUrl runs on the calling thread before the request is built, and its result travels
        // with every other value into DetailsRequest.
        final Service service = catalog.findByUrl(url);
        final DetailsRequest request = new DetailsRequest(this, service, url, userId, userName, sessionId, deviceId, accessLevel, publisherUrl, cc);

        // The url-bound doOnError runs on the io thread before delivery; on the main thread
        // success goes to ResultSubscriber mode 0 and failure to AuthErrorListener with the
        // account values and url.
        subscription = new io.reactivex.internal.operators.single.SingleFromCallable<>(request)
                .doOnError(new ActionCallback(this, url))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ResultSubscriber(this, 0),
                        new AuthErrorListener(this, userId, userName, sessionId, url)
                );
    }

    /**
     * Same request as authorizeWithDetails, with device id, access level, publisher url and cc all
     * null.
     */
    public void authorizeWithCredentials(String userId, String userName, String sessionId, String url) {
        authorizeWithDetails(userId, userName, sessionId, url, null, null, null, null);
    }

    /**
     * Logs and hides progress, but leaves authorizing set unless finishOnError leads to
     * notifyResult. The message comes from the error: connection text for IOException, fixed texts
     * for response codes 200 and 201, the server message or a generic text for other codes, and
     * the generic text for anything else.
     */
    public final void handleAuthError(Throwable error, io.reactivex.functions.Action action) {
        Logger.error("Authorization", error);
        hideProgress();
        String message = "";

        boolean networkError = error instanceof IOException;
        if (networkError) {
            message = this.context.getString(R.string.error_connection);
        } else if (error instanceof ResponseException) {
            final ResponseException ex = (ResponseException) error;
            int code = ex.code;
            switch(code) {
                case 200:
                    message = this.context.getString(R.string.error_response_200);
                    break;
                case 201:
                    message = this.context.getString(R.string.error_response_201);
                    break;
                default:
                    message = ex.getMessage();
                    if (TextUtils.isEmpty(message)) {
                        message = this.context.getString(R.string.error_user_authorization);
                    } else {
                        HashSet<Integer> knownCodes = ResponseCodes.knownHttpErrorCodes;
                        // the server message is only shown for codes outside the known set
                        if (code == 0 || ResponseCodes.knownHttpErrorCodes.contains(Integer.valueOf(code))) {
                            message = this.context.getString(R.string.error_user_authorization);
                        }
                    }
                    break;
            }
        } else {
            message = this.context.getString(R.string.error_user_authorization);
        }

        if(this.finishOnError) {
            final AuthorizationException outerException = new AuthorizationException(message, error);
            this.cancelAuthorization();
            this.notifyResult(false, null);
        } else {
            // The dialog cannot be dismissed by back or an outside touch, so the user must choose;
            // retry wraps the given action in StartAuthAction to run the same request again.
            if (networkError) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton(context.getString(R.string.btn_retry), new StartAuthAction(action));
                builder.setNegativeButton(context.getString(R.string.btn_cancel), new ErrorDialogAction(this, 0));

                builder.show();
            } else if(error instanceof ResponseException) {
                ResponseException responseException = (ResponseException) error;
                switch(responseException.code) {
                    case 200:
                        createErrorDialog(message, R.string.error_dialog_title).show();
                        break;
                    case 201:
                        // For 201 a dialog appears only when the exception is a
                        // DeviceLimitException, whose details bundle backs the manage-devices
                        // button; a plain ResponseException with 201 shows nothing.
                        if(responseException instanceof DeviceLimitException) {
                            Bundle details = ((DeviceLimitException) responseException).details;
                            androidx.appcompat.app.AlertDialog.Builder builder = createErrorDialog(message, R.string.error_access_not_available);
                            builder.setPositiveButton(R.string.manage_devices, new DialogListener(this, details));
                            builder.setNegativeButton(R.string.btn_cancel, new CancelClickListener(this, 1));
                            RegistrationListener cancelListener = new RegistrationListener(this);
                            builder.setOnCancelListener(cancelListener);

                            builder.show();
                        }
                        break;
                    default: {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setMessage(message);
                        builder.setCancelable(false);
                        builder.setPositiveButton(context.getString(R.string.btn_retry), RetryHandler.INSTANCE);
                        builder.setNegativeButton(context.getString(R.string.btn_cancel), new ErrorDialogAction(this, 1));

                        builder.show();
                    }
                }
            } else {
                // Any other throwable shows the generic text, with retry tied to CloseHandler and
                // cancel to CancelClickListener mode 0.
                error.printStackTrace();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                String errorMessage = context.getString(R.string.error_user_authorization);
                builder.setMessage(errorMessage);
                builder.setCancelable(false);
                builder.setPositiveButton(context.getString(R.string.btn_retry), CloseHandler.INSTANCE);
                builder.setNegativeButton(context.getString(R.string.btn_cancel), new CancelClickListener(this, 0));

                builder.show();
            }
        }
    }

    public final void finishAuthorization(boolean fullAuthorization) {
        hideProgress();
        // Reports at once when finishOnError is set, external storage is in use, or internal
        // storage was already accepted; otherwise the user is asked before anything is reported.
        if (this.finishOnError || MemoryUtils.externalStorageUsed || memoryChecker.isInternalStorageAccepted()) {
            final boolean doFullAuthorization = fullAuthorization;
            final Service auth = service;
            authorizing = false;
            if (resultListener != null) {
                resultListener.onResult(doFullAuthorization, auth);
            }
        } else {
            // Integer division by 1048576 gives whole mebibytes, rounded down: 5,500,000 available
            // bytes shows "5". Both dialog buttons share state and the full-authorization flag and
            // are told apart by modes 0 and 1.
            final String usedSize = Long.toString(MemoryUtils.getAvailableBytes(MemoryUtils.getStorageDir(context)) / 1048576L);
            final String message = this.context.getString(R.string.dlg_confirm_use_internal_memory, usedSize);
            final boolean doFullAuthorization2 = fullAuthorization;
            final ResultWrapper state = new ResultWrapper<>(Boolean.FALSE);

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context, R.style.Theme_Dravino_Info_Dialog_Alert);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.btn_yes, new ConfirmClickListener(this, state, doFullAuthorization2, 0));
            builder.setNegativeButton(R.string.btn_no, new ConfirmClickListener(this, state, doFullAuthorization2, 1));

            builder.show();
        }

    }

    public final void showErrorDialog(String message) {
        createErrorDialog(message, R.string.error_dialog_title).show();
    }

    /**
     * Returned unshown so callers can add buttons before calling show; the OK button uses
     * DismissListener.
     */
    public final androidx.appcompat.app.AlertDialog.Builder createErrorDialog(String message, int titleResId) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.btn_ok), DismissListener.INSTANCE);
        return builder;
    }

    /**
     * The shared ignore flag lets only the first of cancel, retry or the cancel button act; later
     * events return early, and the neutral button listeners receive the same flag. Retry reruns
     * startAuthorization and cancel disposes the request. Any exception while building or showing
     * the dialog is printed and dropped.
     */
    public void showUnsuccessfulDialog(final boolean needSignIn, final String message) {
        final ResultWrapper ignore = new ResultWrapper<>(Boolean.FALSE);
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setTitle(R.string.error_device_authorization);
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if ((Boolean) ignore.value) return;
                    ignore.value = Boolean.TRUE;
                    dialog.dismiss();
                    cancelAuthorization();
                }
            };
            builder.setOnCancelListener(cancelListener);
            builder.setPositiveButton(context.getString(R.string.btn_retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if ((Boolean) ignore.value) return;
                    ignore.value = Boolean.TRUE;
                    dialog.dismiss();
                    startAuthorization();
                }
            });
            builder.setNegativeButton(context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if ((Boolean) ignore.value) return;
                    ignore.value = Boolean.TRUE;
                    dialog.dismiss();
                    cancelAuthorization();
                }
            });

            // needSignIn adds a sign-in button and puts the sign-in text above the message;
            // otherwise the neutral button leads to feedback.
            if (needSignIn) {
                builder.setNeutralButton(R.string.sing_in, new DialogListener(this, ignore));
                builder.setMessage(context.getString(R.string.error_device_authorization_signin) + "\n" + message);
            } else {
                builder.setNeutralButton(R.string.pref_feedback, new FeedbackListener(this, ignore));
                builder.setMessage(message);
            }

            builder.show();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public interface ErrorListener {
    }

    public interface ActionListener {
    }

    /**
     * showProgress calls show when a request starts, and hideProgress calls hide when it ends
     * through finishAuthorization or fails.
     */
    public interface ProgressView {
        void show();
        void hide();
    }

    public interface AuthResultListener
    {
        /**
         * Failure paths in this class pass false and a null service.
         */
        void onResult(boolean success, Service service);
    }
}
