/*
 * Runs a trial-eligibility load for an Activity. The constructor takes its stores from the app
 * component and listens for login and session events on the main thread, and these listeners share
 * one CompositeDisposable with every load observer. connect, or show, sends a missing or anonymous
 * service to the navigator; otherwise it calls loadPublications, whose result goes to
 * PublicationsCallback or ErrorCallback. ButtonClickListener and the dismiss listeners read the
 * public actions and subscriptions directly.
 */
package app.fensator;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.bluelinelabs.conductor.Router;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;

import io.reactivex.functions.Action;

import androidx.appcompat.view.ContextThemeWrapper;

import app.injection.AppComponent;
import app.injection.AppContext;

import app.dispatch.AuthEventHandler;
import app.dispatch.CallbackDispatcher;

import app.events.EventBus;

import app.callbacks4.TrialEligibilityRepository;

import services.ServiceRepository;

import analytics.PaymentTracker;

import app.events.LoginEvent;
import app.events.SessionEvent;

import xd.AccountStore;
import xd.UserStore;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import app.navigation.ActivityUtils;

import app.ui.callbacks.ServiceLocator;

import lk.CleanupTask;

import io.reactivex.internal.operators.single.SingleFlatMap;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.internal.observers.ConsumerSingleObserver;

public class FensaTorPresenter {

  /**
   * ButtonClickListener runs this after it dismisses the dialog; when null, the button only closes
   * the dialog.
   */
  public Action positiveAction;
  public Action negativeAction;
  /**
   * Holds the event-bus listeners and each load observer. Dismiss listeners dispose it, after
   * which RxJava keeps it disposed and at once disposes anything added later.
   */
  public CompositeDisposable subscriptions = new CompositeDisposable();
  public TrialEligibilityRepository catalog;

  public PaymentTracker settings;
  public AccountStore accountStore;
  public UserStore userStore;

  public final Activity activity;
  public ActivityUtils navigator;

  public FensaTorPresenter(Activity activity) {
    AppComponent appComponent = AppContext.get().component;
    ServiceRepository serviceRepository = appComponent.serviceRepositoryProvider.get();

    catalog = new TrialEligibilityRepository(serviceRepository);
    settings = appComponent.paymentTrackerProvider.get();
    accountStore = appComponent.accountStoreProvider.get();
    userStore = appComponent.userStoreProvider.get();

    this.activity = activity;
    this.navigator = AppContext.get().getNavigator();

    subscriptions.add(EventBus.INSTANCE.listen(LoginEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CallbackDispatcher(this)));

    subscriptions.add(EventBus.INSTANCE.listen(SessionEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new AuthEventHandler(this)));
  }

  public final Router getRouter() {
    return ActivityUtils.getRouter(activity);
  }

  public Context getContext() {
    return new ContextThemeWrapper(activity, R.style.Theme_Dravino);
  }

  public static Service getService() {
    return ServiceLocator.getActiveService();
  }

  public FensaTorPresenter connect() {
    final Service service = getService();
    // A missing or anonymous service is routed through the navigator instead, so the eligibility
    // check runs only for a non-anonymous service.
    if (service == null || service.isAnonymous()) {
      navigator.navigate(getRouter(), null, true);
    } else {
      loadPublications(true);
    }

    return this;
  }

  /** {@link #connect()} under the name the subscription screen's "fensator-try" link calls (DispatchingConsumer). */
  public FensaTorPresenter show() {
    return connect();
  }

  public final void loadPublications(final boolean activePub) {

    Service service = getService();
    // ResultMapper branch 0 turns the eligibility response into a zipped load; the work runs on
    // the io scheduler and results arrive on the main thread.
    Single request = new SingleFlatMap<>(catalog.checkTrialEligibility(), new ResultMapper(this, service))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(new CleanupTask<>(getContext()));
    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
        new PublicationsCallback(this, activePub),
        new ErrorCallback(this, 0));
    request.subscribe(observer);
    // Adding the observer lets a dismissal cancel a pending load; if subscriptions is already
    // disposed, the observer is disposed right away.
    subscriptions.add(observer);
  }

  public final void showErrorDialog() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
        getContext());
    alertDialogBuilder.setTitle(R.string.error_dialog_title);
    alertDialogBuilder.setMessage(R.string.error_network_error);
    alertDialogBuilder.setNegativeButton(R.string.btn_cancel,
        new ButtonClickListener(this, 1));
    // Any dismissal reaches ReloadOnDismissListener type 1, which disposes subscriptions, so
    // closing this dialog also ends the event listeners.
    alertDialogBuilder
        .setOnDismissListener(new ReloadOnDismissListener(this, 1));
    alertDialogBuilder.show();
  }
}
