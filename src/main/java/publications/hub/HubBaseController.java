/*
 * Base for the publications hub screens: it gets the PublicationViewModel, wires it once to the
 * event bus and a background load, then leaves view building to the subclass through initContent.
 * It opens the publications picker with request code 41001. When a result for that code arrives,
 * it closes the feed state, schedules a delayed task and resets the model. setOnboardingVisible
 * builds or clears the onboarding card inside container.
 */
package publications.hub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import ads.AdvertisementViewBuilder;
import app.article.view.BaseController;
import app.article.view.PublicationsHubView;
import app.config.AppConfig;
import app.events.EventBus;
import app.events.LoginEvent;
import events.NewspapersEvent;
import events.RefreshEvent;
import events.ReloadEvent;
import events.SyncUpdatedEvent;
import events.UpdateEvent;
import app.home.RecommendedCardBuilder;
import app.injection.AppContext;
import events.ServiceEventData;
import app.task.TaskRunnable;
import app.ui.click.OnboardingClickListener;
import app.util.DataHelper;
import app.ui.Dimens;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import publication.hub.HubDataConsumer;
import publication.hub.HubEventConsumer;
import publication.hub.HubLoadTask;
import publication.hub.HubStateConsumer;
import publication.hub.PublicationViewModel;

public abstract class HubBaseController extends BaseController implements PublicationsHubView {

    public final AppConfig appConfig = AppContext.getInstance().getAppConfig();
    /**
     * Read from the controller's arguments when the instance is created, and false when the key is
     * absent.
     */
    public final boolean noFeed = getArgs().getBoolean("no_feed", false);
    public LoadingStatusView loadingStatusView;
    public ViewGroup container;
    /**
     * Title text sizes for a fully collapsed and a fully expanded app bar.
     */
    public float collapsedTitleSize = 12.0F;
    public float expandedTitleSize = 20.0F;
    public PublicationViewModel viewModel;

    /**
     * Kept apart from the view model's own subscription sets, which initViewModel and
     * onActivityResult fill instead.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public boolean initialized;

    public ViewModelProvider.Factory viewModelProvider;
    public AdvertisementViewBuilder advertisementViewBuilder;

    public HubBaseController(Bundle bundle) {
        super(bundle);
    }

    public final AdvertisementViewBuilder getAdvertisementViewBuilder() {
        return advertisementViewBuilder;
    }

    public final PublicationViewModel getViewModel() {
        return viewModel;
    }

    public final void initViewModel() {
        // The store returns the PublicationViewModel it already keeps for this controller if there
        // is one, and the factory is used only to create a new one.
        this.viewModel = new ViewModelProvider(getViewModelStore(), viewModelProvider).get(PublicationViewModel.class);
        final PublicationViewModel model = getViewModel();
        final boolean noFeed = getArgs().getBoolean("no_feed", false);

        // The view model is set up only once; a retained instance keeps its subscriptions.
        if (model.noFeed == null) {
            model.noFeed = noFeed;
            // The feed is hidden when the argument asks for no feed or the configured feed type is
            // None; for example, no_feed false with feed type None gives noFeed false and hideFeed
            // true.
            model.hideFeed = noFeed || model.appConfig.feed.type == AppConfig.FeedType.None;
            // The model reads the two as reopeningWithoutFeed (LoadingStateMapper) and reloadPending
            // (HubDataConsumer kind 2: with the feed hidden, each title's latest issues load on their own).
            model.reopeningWithoutFeed = model.noFeed;
            model.reloadPending = model.hideFeed;
            DataHelper.prepare(model.hubLiveData);
            // Each of the seven bus events is observed on the main thread and handed to a consumer
            // picked by class and kind number. The subscriptions go into the model's
            // eventSubscriptions, so they last as long as the model, not this controller.
            model.eventSubscriptions.add(EventBus.instance.listen(UpdateEvent.class)
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new HubEventConsumer(model, 0)));
            model.eventSubscriptions.add(EventBus.instance.listen(ReloadEvent.class)
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new HubDataConsumer(model, 0)));
            model.eventSubscriptions.add(EventBus.instance.listen(RefreshEvent.class)
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new HubStateConsumer(model, 0)));
            model.eventSubscriptions.add(EventBus.instance.listen(ServiceEventData.class)
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new HubEventConsumer(model, 1)));
            model.eventSubscriptions.add(EventBus.instance.listen(SyncUpdatedEvent.class)
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new HubDataConsumer(model, 1)));
            model.eventSubscriptions.add(EventBus.instance.listen(LoginEvent.class)
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new HubStateConsumer(model, 1)));
            model.eventSubscriptions.add(EventBus.instance.listen(NewspapersEvent.class)
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new HubStateConsumer(model, 2)));

            final CompositeDisposable subscriptions = model.eventSubscriptions;
            final HubLoadTask loadTask = new HubLoadTask(model, 1);
            // HubLoadTask kind 1 runs as the action on an io thread, and kind 0 is the completion
            // callback, run on the main thread once the action finishes.
            subscriptions.add(Completable.fromAction(loadTask)
                                      .subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(new HubLoadTask(model, 0)));
            model.load();
        }

        // Runs on every call, even when a kept model skipped the setup above, so the subclass
        // builds its views against the existing model.
        initContent();
    }

    public abstract void initContent();

    public final void openPublicationsPicker(boolean rearrange) {

        Bundle args = new Bundle();
        // Without rearrange the bundle stays empty and the picker opens in its default mode.
        if (rearrange) {
            args.putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS");
        }

        // onActivityResult checks the same request code, 41001, and this controller is set as the
        // custom target of the pushed one.
        getPageController().pushController(getDialogRouter(), args, 41001).setCustomTargetController(this);
    }

    public final void setOnboardingVisible(boolean visible) {
        final ViewGroup container = this.container;
        // Called before the container exists, the call does nothing.
        if (container == null) {
            return;
        }

        container.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The card is built only when the container is empty, so repeated calls with true keep one
        // card instead of stacking copies. A call with false removes it, so the next true builds
        // it again.
        if (visible && container.getChildCount() == 0) {
            final Context context = container.getContext();
            final RecommendedCardBuilder builder = new RecommendedCardBuilder(context, 0, 0, false, 6);
            RecommendedCardBuilder.addImage(builder, R.drawable.home_choose_publications, 0, Dimens.dp(30), 0, 0, 24);
            RecommendedCardBuilder.addText(builder, R.string.oem_home_choose_publications_text, 0, Dimens.dp(24), 0, 0, 0, 0, 0, 0, 0, Dimens.sp(20), 0, 3064);
            builder.addButton(R.string.onboarding_intro_choose, 0, 0, new OnboardingClickListener(this), Dimens.dp(315), LinearLayout.LayoutParams.WRAP_CONTENT, R.id.choose_publication);

            final LinearLayout cardView = builder.layout;

            cardView.setGravity(Gravity.CENTER);
            cardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(cardView);
        } else if (!visible) {
            container.removeAllViews();
        }
    }

    @Override
    public boolean onActivityResult(BaseController requester, int requestCode, Intent data) {
        // Only the picker's request code is handled, and any other result goes straight to
        // returning false.
        if (requester.getRequestCode() == 41001) {
            final PublicationViewModel viewModel = getViewModel();
            viewModel.feedState = PublicationViewModel.FeedState.Closed;

            // After 3 seconds a TaskRunnable for the model runs on the main thread; it joins the
            // model's disposables, so it is tied to the model rather than to this controller.
            viewModel.disposables.add(Completable.complete()
                                              .delay(3L, TimeUnit.SECONDS)
                                              .subscribeOn(Schedulers.io())
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .subscribe(new TaskRunnable(viewModel)));

            viewModel.reset();
        }
        return false;
    }
}
