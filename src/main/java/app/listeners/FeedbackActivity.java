package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Router;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.callback.BoundCallback;
import app.events.DispatchingCallback;
import app.events.EventBus;
import app.events.LoginEvent;
import app.injection.AppContext;
import app.tasks2.BackgroundTask;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import settings.UserSettings;

/**
 * The account screen (the "more" section): a title bar with a back button, the section buttons
 * (the profile page, about, the account of the service: ActionClickListener kinds 0, 1, 2; the
 * settings: ToolbarClickListener kind 1) and, while no reader is signed in to its service, "Sign in"
 * (ChildNavClickListener kind 1) over a
 * child router on which the account's sections are shown. Embedded (argument
 * {@link #EMBEDDED_KEY}) it is part of another screen and shows no section of its own.
 */
public class FeedbackActivity extends BaseController {

    /** Argument: the screen is shown inside another screen. */
    public static final String EMBEDDED_KEY = "embedded";

    /** The router of the sections, set up with the view. */
    public Router childRouter;

    /** The listener of the sections' changes, added with the view and removed with it. */
    private SplashChangeListener splashChangeListener;

    public final boolean embedded;

    /** The user's settings and account. */
    public final UserSettings userSettings;

    /** The screen's subscriptions, disposed with its view. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The service the account screen is about (the current one when the screen was made);
     * app.tasks2.BackgroundTask kind 11 makes it the current service again.
     */
    public final ServiceHolder serviceHolder = new ServiceHolder();

    /** The user's avatar (ToolbarClickListener kind 2 picks a new one); none on this screen's layout yet. */
    @Nullable
    public profile.AvatarHolder avatarUploadPresenter;

    public static final class ServiceHolder {
        public com.evsanor.dravino.android.core.Service value;
    }

    public FeedbackActivity() {
        this(new Bundle());
    }

    public FeedbackActivity(@Nullable Bundle args) {
        super(args);
        this.embedded = getArgs().getBoolean(EMBEDDED_KEY, false);
        this.userSettings = AppContext.getInstance().getUserSettings();
        this.serviceHolder.value = AppContext.getInstance().getServiceManager().getCurrent();
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.viewcontroller_account, container, false);
        childRouter = getChildRouter(view.findViewById(R.id.account_child_container));
        splashChangeListener = new SplashChangeListener(this, view);
        childRouter.addChangeListener(splashChangeListener);
        view.findViewById(R.id.account_back).setOnClickListener(v -> childRouter.handleBack());
        view.findViewById(R.id.account_profile).setOnClickListener(new ActionClickListener(this, 0));
        view.findViewById(R.id.account_about).setOnClickListener(new ActionClickListener(this, 1));
        view.findViewById(R.id.account_details).setOnClickListener(new ActionClickListener(this, 2));
        view.findViewById(R.id.account_settings).setOnClickListener(new ToolbarClickListener(this, 1));
        view.findViewById(R.id.account_sign_in).setOnClickListener(new ChildNavClickListener(this, 1));
        onChildChanged(view);
        // The screen's service made current (BackgroundTask kind 11), then the view shown for it (BoundCallback
        // kind 2); each sign-in brings the view up to date again (DispatchingCallback kind 27).
        disposables.add(Single.fromCallable(new BackgroundTask(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BoundCallback(this, view)));
        disposables.add(EventBus.instance.observe(LoginEvent.class).map(event -> event.service)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchingCallback(this, view)));
        return view;
    }

    @Override
    public boolean handleBack() {
        return (childRouter != null && childRouter.getBackstackSize() > 1 && childRouter.handleBack()) || super.handleBack();
    }

    /** A section was opened or closed: the back button shows while a section is open over the first one. */
    public void onChildChanged(View view) {
        boolean canGoBack = childRouter != null && childRouter.getBackstackSize() > 1;
        view.findViewById(R.id.account_back).setVisibility(canGoBack ? View.VISIBLE : View.GONE);
    }

    /**
     * The signed-in service changed (app.events.DispatchingCallback kind 27): the screen's view is brought up to date;
     * "Sign in" shows while no reader is signed in to the screen's service.
     */
    public void updateView(View view) {
        onChildChanged(view);
        boolean signedIn = serviceHolder.value != null && serviceHolder.value.isSignedIn();
        view.findViewById(R.id.account_sign_in).setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    /** While {@code inProgress}, {@code progress} shows in place of {@code button}, which cannot be tapped. */
    public void updateProgress(View button, View progress, boolean inProgress) {
        button.setEnabled(!inProgress);
        button.setVisibility(inProgress ? View.INVISIBLE : View.VISIBLE);
        progress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * The arguments of the account creation screen pushed in the sections (app.listeners.ActionClickListener):
     * the service this account screen is about.
     */
    public Bundle createAccountArgs() {
        Bundle args = new Bundle();
        if (serviceHolder.value != null) {
            args.putParcelable(account.NewsdigestActivity.ARG_SERVICE, serviceHolder.value);
        }
        return args;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        disposables.clear();
        if (childRouter != null && splashChangeListener != null) {
            childRouter.removeChangeListener(splashChangeListener);
            splashChangeListener = null;
        }
        super.onDestroyView(view);
    }
}
