package launcher;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.MainDialogState;

import app.account.AccountService;
import app.config.AppConfig;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import settings.Session;

/**
 * The launcher's start flow: which dialog the start shows (launchState: loading, authorization,
 * GDPR consent, or none once the start is over), the prompts it asks Main to open (events), and
 * the service whose subscription payment needs the user (notifications).
 */
public class MainViewModel extends ViewModel {
    private static final String TAG = "MainViewModel";
    /** Set by onGdprAccepted in Main once the user accepted. */
    public static final String KEY_GDPR_ACCEPTED = "GdprAccepted";

    public final AppConfig appConfiguration;
    public final Session session;
    public final AccountService accountService;

    public final MutableLiveData<MainDialogState> launchState = new MutableLiveData<>(MainDialogState.Loading);
    public final MutableLiveData<Event> events = new MutableLiveData<>();
    /** A service whose subscription payment failed and must be updated; null once handled. */
    public final MutableLiveData<Service> paymentUpdate = new MutableLiveData<>();

    /** True once the launch task was started, so it runs once per view model. */
    public boolean launched;

    private volatile boolean updatingSettings;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MainViewModel(AppConfig appConfiguration, Session session, AccountService accountService) {
        this.appConfiguration = appConfiguration;
        this.session = session;
        this.accountService = accountService;
    }

    public MutableLiveData<Service> getNotifications() {
        return paymentUpdate;
    }

    public boolean isSignedIn() {
        return session.isLoggedIn();
    }

    /** True while the account's settings are being refreshed after a sign-in. */
    public boolean isUpdatingSettings() {
        return updatingSettings;
    }

    /** After the GDPR consent the sign-in is offered when the app requires an account and there is none. */
    public boolean shouldShowSignIn() {
        return appConfiguration.oemParams.requiresAuthorization && !isSignedIn();
    }

    /**
     * The dialog the start shows next: GDPR consent first, then the authorization (the splash's
     * sign-in and try-for-free buttons) while nobody is signed in, then none.
     */
    public MainDialogState nextState() {
        if (appConfiguration.gdpr.enabled && !session.preferences.getBoolean(KEY_GDPR_ACCEPTED, false)) {
            return MainDialogState.GDPR;
        }
        if (!isSignedIn()) {
            return MainDialogState.Authorization;
        }
        return MainDialogState.Closed;
    }

    /**
     * Moves the start on to its next step (on the main thread); once the start is over (Closed) it stays over,
     * and a step already shown is not set again (each value set shows its dialog: ResultDispatcher).
     */
    public void continueLaunch() {
        continueLaunch(false);
    }

    /**
     * As {@link #continueLaunch()}; with {@code again} (a dialog's result: Main's request codes 4002, 4004) the
     * step is set even when it is the one shown, so a consent that was closed without an answer shows again.
     */
    public void continueLaunch(boolean again) {
        MainDialogState next = nextState();
        if (launchState.getValue() != MainDialogState.Closed && (again || launchState.getValue() != next)) {
            launchState.setValue(next);
        }
    }

    /**
     * After a sign-in (the sign-in screen's result, Main's request code 4004) the account's settings
     * are refreshed (isUpdatingSettings) while the start goes on; a start already over stays as it is.
     */
    public void onSignedIn() {
        refreshSession(new SessionRefreshCallback(this));
        continueLaunch(true);
    }

    /**
     * Syncs the signed-in account (AccountService.sync; the sync a sign-in started is waited for, not
     * run again), then runs {@code onDone} on the main thread.
     */
    public void refreshSession(Action onDone) {
        updatingSettings = true;
        disposables.add(Completable.fromAction(() -> accountService.sync(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> updatingSettings = false)
                .subscribe(onDone, error -> {
                    Log.e(TAG, "Refreshing the session failed", error);
                    onDone.run();
                }));
    }

    /** Runs {@code task} in the background for as long as this view model lives. */
    public void execute(Runnable task) {
        disposables.add(Schedulers.io().scheduleDirect(task));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
