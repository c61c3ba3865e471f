/*
 * Routes clicks from many screens through one View.OnClickListener, choosing the action by an
 * integer tag fixed when the listener is built. Each constructor stores its argument in target and
 * sets kind to a value from 0 to 29. onClick switches on kind, casts target back to the matching
 * type, and runs that screen's action: finishing or closing a screen, retrying a load through a
 * view model, opening a login or account dialog, relaunching the app, or forwarding to a listener.
 * The kind number and the cast are tied only by the constructor and the case that share it, so the
 * two must always change together.
 */
package app.ui.click2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.bluelinelabs.conductor.Router;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.oem.viewcontroller.kym.KymWebViewerViewController;
import com.evsanor.dravino.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView;

import app.publications.ArticleDialog;

import app.articles.ArticleListViewModel;

import app.callbacks2.ArticleSearchViewModel;

import billing.BillingActivity;
import app.dispatch3.BillingInfoScreen;
import billing.SubscriptionScreen;

import app.catalog.BundleViewModel;

import bundles.BundleFragment;

import catalog.CatalogUpdater;

import app.ui.rss.CollectionFragment;

import app.dravino.rx.DialogClickDispatcher;
import common.FeedbackClickListener;
import app.dravino.rx.GalleryController;
import app.dravino.rx.HostActivity;

import devices.DevicesController;
import app.callbacks3.DevicesViewModel;

import app.events.EventBus;

import events.NewspapersEvent;

import publications.hub.HubScreenController;
import publications.hub.HubSearchController;

import publication.hub.HubDataConsumer;
import hubevents.HubEvent;
import publication.hub.PublicationViewModel;

import app.injection.AppContext;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import reader.ArticleLoader;

import payment.NewspaperFragment;
import payment.PaymentEvent;
import payment.PaymentViewModel;

import app.ui.callbacks2.PaymentOptionsController;

import app.publications.PublicationsFragment;

import purchase.PurchaseController;

import onboarding.Screen;

import search.PublicationsSearchFragment;

import ui.publications.PublicationsViewModel;

import share.ShareController;

import app.listeners.BaseSplashController;
import splash.SplashFlow;
import app.listeners.SplashViewController;

import status.StatusController;

import app.subscription.SubscriptionViewModel;

import toolbar.ToolbarController;

import tracking.Tracker;

import app.ui.update.UpdateController;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

public final class ClickDispatcher implements View.OnClickListener {

	/**
	 * Object whose behaviour runs on click; held as Object so one class can serve every caller,
	 * and cast back in onClick to the type implied by kind.
	 */
	public final Object target;
	/**
	 * Selects the case in onClick; values 0 to 28 have their own cases, and 29, like any other
	 * value, falls to default and is treated as an ArticleDialog.
	 */
	public final int kind;

	/**
	 * Java picks the constructor by the static type of the argument, and that choice fixes kind; a
	 * new owner type needs an unused number here and a matching case in onClick.
	 */
	public ClickDispatcher(View view) {
		this.kind = 19;
		this.target = view;
	}

	public ClickDispatcher(BundleFragment bundleFragment) {
		this.kind = 18;
		this.target = bundleFragment;
	}

	public ClickDispatcher(DefaultInAppMessageViewWrapper defaultInAppMessageViewWrapper) {
		this.kind = 0;
		this.target = defaultInAppMessageViewWrapper;
	}

	public ClickDispatcher(NewspaperView newspaperView) {
		this.kind = 2;
		this.target = newspaperView;
	}

	public ClickDispatcher(ChangePasswordView changePasswordView) {
		this.kind = 6;
		this.target = changePasswordView;
	}

	public ClickDispatcher(Main main) {
		this.kind = 11;
		this.target = main;
	}

	public ClickDispatcher(KymWebViewerViewController kymWebViewerViewController) {
		this.kind = 22;
		this.target = kymWebViewerViewController;
	}

	public ClickDispatcher(SearchSuggestionsAdapter searchSuggestionsAdapter) {
		this.kind = 26;
		this.target = searchSuggestionsAdapter;
	}

	public ClickDispatcher(PublicationsFilterView publicationsFilterView) {
		this.kind = 27;
		this.target = publicationsFilterView;
	}

	public ClickDispatcher(SearchResultsArticlesView searchResultsArticlesView) {
		this.kind = 28;
		this.target = searchResultsArticlesView;
	}

	public ClickDispatcher(ShareController shareController) {
		this.kind = 12;
		this.target = shareController;
	}

	public ClickDispatcher(PublicationsFragment publicationsFragment) {
		this.kind = 7;
		this.target = publicationsFragment;
	}

	public ClickDispatcher(ArticleDialog articleDialog) {
		this.kind = 29;
		this.target = articleDialog;
	}

	public ClickDispatcher(UpdateController updateController) {
		this.kind = 9;
		this.target = updateController;
	}

	public ClickDispatcher(CollectionFragment collectionFragment) {
		this.kind = 13;
		this.target = collectionFragment;
	}

	public ClickDispatcher(DevicesController devicesFragment) {
		this.kind = 10;
		this.target = devicesFragment;
	}

	public ClickDispatcher(SplashViewController splashViewController) {
		this.kind = 20;
		this.target = splashViewController;
	}

	public ClickDispatcher(SplashFlow splashFlow) {
		this.kind = 21;
		this.target = splashFlow;
	}

	public ClickDispatcher(StatusController statusController) {
		this.kind = 14;
		this.target = statusController;
	}

	public ClickDispatcher(PurchaseController purchaseController) {
		this.kind = 23;
		this.target = purchaseController;
	}

	public ClickDispatcher(ToolbarController toolbarController) {
		this.kind = 8;
		this.target = toolbarController;
	}

	public ClickDispatcher(NewspaperFragment newspaperFragment) {
		this.kind = 24;
		this.target = newspaperFragment;
	}

	public ClickDispatcher(HubScreenController hubScreenController) {
		this.kind = 15;
		this.target = hubScreenController;
	}

	public ClickDispatcher(HubSearchController hubSearchController) {
		this.kind = 16;
		this.target = hubSearchController;
	}

	public ClickDispatcher(GalleryController galleryController) {
		this.kind = 1;
		this.target = galleryController;
	}

	public ClickDispatcher(PaymentOptionsController paymentOptionsController) {
		this.kind = 25;
		this.target = paymentOptionsController;
	}

	public ClickDispatcher(PublicationsSearchFragment publicationsSearchFragment) {
		this.kind = 17;
		this.target = publicationsSearchFragment;
	}

	public ClickDispatcher(BillingInfoScreen billingInfoScreen) {
		this.kind = 3;
		this.target = billingInfoScreen;
	}

	public ClickDispatcher(SubscriptionScreen subscriptionScreen) {
		this.kind = 4;
		this.target = subscriptionScreen;
	}

	public ClickDispatcher(BillingActivity billingActivity) {
		this.kind = 5;
		this.target = billingActivity;
	}

	@Override
	public final void onClick(View view) {
		// The clicked view passed in is used only by cases 0, 13 and 22; case 19 works from the
		// view stored in target instead.
		switch (kind) {
			case 0:
				DefaultInAppMessageViewWrapper.b((DefaultInAppMessageViewWrapper) target, view);
				return;
			case 1:
				GalleryController galleryController = (GalleryController) target;
				// Casting a null target succeeds, so this check is where a null owner fails,
				// throwing with the name "this$0".
				Intrinsics.checkNotNullParameter(galleryController, "this$0");
				galleryController.finish();
				return;
			case 2:
				((NewspaperView) target).sidebar.close();
				return;
			case 3:
				((BillingInfoScreen) target).finish();
				return;
			case 4:
				SubscriptionScreen subscriptionScreen = (SubscriptionScreen) target;
				Intrinsics.checkNotNullParameter(subscriptionScreen, "this$0");
				// viewModel behaves as a late-initialised property: if it is still null the click
				// throws UninitializedPropertyAccessException naming "viewModel" rather than
				// retrying, and the throw null below is never reached because that call always
				// throws; cases 9, 10, 17 and 18 follow the same pattern.
				SubscriptionViewModel subscriptionViewModel = subscriptionScreen.viewModel;
				if (subscriptionViewModel != null) {
					subscriptionViewModel.retry();
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException("viewModel");
				throw null;
			case 5:
				((BillingActivity) target).finish();
				return;
			case 6:
				((ChangePasswordView) target).dialog.close();
				return;
			case 7:
				PublicationsFragment publicationsFragment = (PublicationsFragment) target;
				Bundle bundle = new Bundle();
				// Is true only when the session has a service and that service is active; with a
				// null service the && stops before isActive is called, giving false.
				bundle.putBoolean("is_skipping_to_email_login",
						AppContext.get().getSession().getService() != null && AppContext.get().getSession().getService().isActive());
				bundle.putBoolean("toLocalStore", true);
				// The login screen is shown on the fragment's dialog router, with local-store mode
				// always set to true.
				AppContext.get().getNavigator().showLogin(publicationsFragment.getDialogRouter(), bundle, -1);
				return;
			case 8:
				ToolbarController toolbarController = (ToolbarController) target;
				Intrinsics.checkNotNullParameter(toolbarController, "this$0");
				Activity activity = toolbarController.getActivity();
				// When the controller returns no activity, the click is ignored instead of
				// throwing.
				if (activity != null) {
					activity.onBackPressed();
				}
				return;
			case 9:
				UpdateController updateController = (UpdateController) target;
				Intrinsics.checkNotNullParameter(updateController, "this$0");
				ArticleListViewModel articleListViewModel = updateController.viewModel;
				if (articleListViewModel != null) {
					articleListViewModel.loadService();
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException("viewModel");
				throw null;
			case 10:
				DevicesController devicesFragment = (DevicesController) target;
				Intrinsics.checkNotNullParameter(devicesFragment, "this$0");
				DevicesViewModel devicesViewModel = devicesFragment.viewModel;
				if (devicesViewModel != null) {
					devicesViewModel.load(devicesFragment.getArgs());
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException("viewModel");
				throw null;
			case 11:
				Main main = (Main) target;
				Intrinsics.checkNotNullParameter(main, "this$0");
				// Restart the app in a new task and end the current process.
				main.finish();
				Intent intent = new Intent(main, Main.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				main.startActivity(intent);
				// Exiting only after startActivity has handed the intent to the system; exiting
				// first would end the process with nothing relaunched.
				System.exit(0);
				// Reached only if System.exit returns, which it should not; the throw also ends
				// the case without a return.
				throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
			case 12:
				ShareController shareController = (ShareController) target;
				Intrinsics.checkNotNullParameter(shareController, "this$0");
				// Finishes the share screen with result code 0 and no result data.
				shareController.finish(0, null);
				return;
			case 13:
				CollectionFragment collectionFragment = (CollectionFragment) target;
				Intrinsics.checkNotNullParameter(collectionFragment, "this$0");
				Intrinsics.checkNotNullExpressionValue(view, "it");
				// The clicked view is checked non-null above and handed to onMenuClick as is.
				collectionFragment.onMenuClick(view);
				return;
			case 14:
				StatusController statusController = (StatusController) target;
				Intrinsics.checkNotNullParameter(statusController, "this$0");
				statusController.finish();
				return;
			case 15:
				HubScreenController hubScreenController = (HubScreenController) target;
				Intrinsics.checkNotNullParameter(hubScreenController, "this$0");
				PublicationViewModel publicationViewModel = hubScreenController.getViewModel();
				// The FeedOpened event is posted and the state set to Opened before the
				// subscription below is rebuilt.
				publicationViewModel.events.post(new HubEvent.FeedOpened());
				publicationViewModel.feedState = PublicationViewModel.FeedState.Opened;
				// clear() disposes earlier subscriptions but keeps the container usable, so
				// repeated clicks replace the event-bus listener rather than stacking another one.
				publicationViewModel.disposables.clear();
				io.reactivex.disposables.CompositeDisposable disposables = publicationViewModel.disposables;
				Flowable newspapersEvents = EventBus.INSTANCE.listen(NewspapersEvent.class);
				TimeUnit timeUnit = TimeUnit.SECONDS;
				Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
				Objects.requireNonNull(timeUnit, "unit is null");
				Objects.requireNonNull(scheduler, "scheduler is null");
				// Math.max(0L, 1L) is 1, so each NewspapersEvent reaches HubDataConsumer one
				// second late, timed on the computation scheduler; with delayError false an error
				// is passed on without that delay, and the subscription is made on the io
				// scheduler with results delivered on the Android main thread.
				disposables.add(new io.reactivex.internal.operators.flowable.FlowableDelay<>(newspapersEvents, Math.max(0L, 1L), timeUnit, scheduler, false).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new HubDataConsumer(publicationViewModel, 3)));
				return;
			case 16:
				HubSearchController hubSearchController = (HubSearchController) target;
				Intrinsics.checkNotNullParameter(hubSearchController, "this$0");
				// Unlike most cases here, getViewModel() is used directly, with no null check on
				// the result.
				hubSearchController.getViewModel().openSearch();
				return;
			case 17:
				PublicationsSearchFragment publicationsSearchFragment = (PublicationsSearchFragment) target;
				Intrinsics.checkNotNullParameter(publicationsSearchFragment, "this$0");
				PublicationsViewModel publicationsViewModel = publicationsSearchFragment.viewModel;
				if (publicationsViewModel != null) {
					// Only on the Publications screen does the click reset the view model, request
					// a catalog update for the current service, then reload; on any other screen
					// it does nothing.
					if (publicationsViewModel.screen.getValue() == Screen.Publications) {
						publicationsViewModel.reset();
						CatalogUpdater.update(AppContext.get().getSession().getService(), true);
						publicationsViewModel.reload();
					}
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException("viewModel");
				throw null;
			case 18:
				BundleFragment bundleFragment = (BundleFragment) target;
				Intrinsics.checkNotNullParameter(bundleFragment, "this$0");
				BundleViewModel bundleViewModel = bundleFragment.viewModel;
				if (bundleViewModel != null) {
					// A null purchase manager makes the click do nothing; otherwise an
					// AuthorizeAccount dialog event is posted with return_to_payment set to true
					// and the request code 2002.
					PaymentViewModel paymentViewModel = bundleViewModel.getPurchaseManager();
					if (paymentViewModel != null) {
						Bundle bundle2 = new Bundle();
						bundle2.putBoolean("return_to_payment", true);
						paymentViewModel.getEvents().postValue(new PaymentEvent.ShowAccountDialog(PaymentEvent.AccountDialogType.AuthorizeAccount, bundle2, 2002));
						return;
					}
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException("viewModel");
				throw null;
			case 19:
				View view2 = (View) target;
				Intrinsics.checkNotNullParameter(view2, "$view");
				Context context = view2.getContext();
				// The dialog is built from the stored view's context, which is checked non-null
				// first.
				Intrinsics.checkNotNullExpressionValue(context, "view.context");
				// Ask whether to send feedback together with the logs.
				AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert);
				builder.setTitle(R.string.more_send_us_feedback);
				builder.setMessage(R.string.more_send_us_feedback_logs);
				// Yes sends the feedback through FeedbackClickListener; No is handled by
				// DialogClickDispatcher, each built with the same context.
				builder.setPositiveButton(R.string.btn_yes, new FeedbackClickListener(context));
				builder.setNegativeButton(R.string.btn_no, new DialogClickDispatcher(context));
				builder.show();
				return;
			case 20:
				SplashViewController splashViewController = (SplashViewController) target;
				Intrinsics.checkNotNullParameter(splashViewController, "this$0");
				// With no listener set the click is ignored; cases 21, 26 and 27 treat a missing
				// listener the same way.
				BaseSplashController.Listener listener = splashViewController.listener;
				if (listener != null) {
					listener.onContinue();
					return;
				}
				return;
			case 21:
				SplashFlow splashFlow = (SplashFlow) target;
				Intrinsics.checkNotNullParameter(splashFlow, "this$0");
				SplashFlow.Listener listener2 = splashFlow.listener;
				if (listener2 != null) {
					listener2.onFinished();
					return;
				}
				return;
			case 22:
				// The controller and the clicked view go to a static back-click handler.
				KymWebViewerViewController.onBackClick((KymWebViewerViewController) target, view);
				return;
			case 23:
				PurchaseController purchaseController = (PurchaseController) target;
				Intrinsics.checkNotNullParameter(purchaseController, "this$0");
				// When purchases are enabled, Tracker.purchaseTracking must be non-null or
				// checkNotNull throws before pending analytics are sent; selectTab(0) runs in
				// every case that does not throw.
				if (AppContext.get().getConfig().purchase.enabled) {
					Intrinsics.checkNotNull(Tracker.purchaseTracking);
					AppContext.get().getAnalytics().sendPending();
				}
				purchaseController.selectTab(0);
				return;
			case 24:
				NewspaperFragment newspaperFragment = (NewspaperFragment) target;
				Intrinsics.checkNotNullParameter(newspaperFragment, "this$0");
				// The host activity is read before finish is called, and that saved reference is
				// what ArticleLoader receives.
				HostActivity activityAsBase = newspaperFragment.getActivityAsBase();
				newspaperFragment.finish(-1, null);
				// The newspaper is loaded only when shouldOpen() is true and newspaperInfo is set;
				// supplements are included according to the INCLUDE_SUPPLEMENTS argument.
				if (newspaperFragment.shouldOpen()) {
					NewspaperInfo newspaperInfo = newspaperFragment.newspaperInfo;
					if (newspaperInfo != null) {
						ArticleLoader.load(activityAsBase, newspaperInfo, newspaperFragment.getArgs().getBoolean("INCLUDE_SUPPLEMENTS"), true);
						return;
					}
					return;
				}
				return;
			case 25:
				PaymentOptionsController paymentOptionsController = (PaymentOptionsController) target;
				Intrinsics.checkNotNullParameter(paymentOptionsController, "this$0");
				// Nothing happens unless the navigation config has showLogout set; then the main
				// screen is shown on the main router and, if there is a dialog router, it is
				// popped back to its root.
				if (AppContext.get().getConfig().navigation.showLogout) {
					AppContext.get().getNavigator().showMain(paymentOptionsController.getMainRouter(), null);
					Router dialogRouter = paymentOptionsController.getDialogRouter();
					if (dialogRouter != null) {
						dialogRouter.popToRoot();
						return;
					}
					return;
				}
				return;
			case 26:
				SearchSuggestionsAdapter searchSuggestionsAdapter = (SearchSuggestionsAdapter) target;
				Intrinsics.checkNotNullParameter(searchSuggestionsAdapter, "this$0");
				SearchSuggestionsAdapter.SuggestionListener suggestionListener = searchSuggestionsAdapter.listener;
				if (suggestionListener != null) {
					// The suggestions adapter does no clearing itself; it only forwards the click
					// as onClearHistory.
					suggestionListener.onClearHistory();
					return;
				}
				return;
			case 27:
				PublicationsFilterView publicationsFilterView = (PublicationsFilterView) target;
				Intrinsics.checkNotNullParameter(publicationsFilterView, "this$0");
				// The filter view's listener is read through its getter and told to clear the
				// filters when set.
				PublicationsFilterView.Listener listener3 = publicationsFilterView.getListener();
				if (listener3 != null) {
					listener3.onClear();
					return;
				}
				return;
			case 28:
				SearchResultsArticlesView searchResultsArticlesView = (SearchResultsArticlesView) target;
				Intrinsics.checkNotNullParameter(searchResultsArticlesView, "this$0");
				// The view model is fetched from a reference that can return null; in that case no
				// refresh happens.
				ArticleSearchViewModel articleSearchViewModel = searchResultsArticlesView.viewModelReference.get();
				if (articleSearchViewModel != null) {
					articleSearchViewModel.refresh();
					return;
				}
				return;
			default:
				// Handles kind 29 and any value without its own case; the current controller is
				// popped only when the backstack is non-empty, so with an empty stack the click
				// does nothing.
				ArticleDialog articleDialog = (ArticleDialog) target;
				Intrinsics.checkNotNullParameter(articleDialog, "this$0");
				if (articleDialog.getRouter().getBackstackSize() > 0) {
					articleDialog.getRouter().popCurrentController();
					return;
				}
				return;
		}
	}
}
