package app.dispatch3;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.oem.MainDialogState;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.dravino.android.publications.view.SearchResultsInterestsView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.article.view.BaseController;
import app.article.view.DialogWrapperController;
import app.feed.FeedItem;
import app.injection.AppContext;
import app.publications.hub.InterestsCarouselAdapter;

import launcher.Event;
import screens.SignInDialog;
import signup.SignUpDialog;
import transitions.DialogTransition;

/** Observer shared by several screens; the constructor picks how an observed value is handled for its target. */
public final class LiveDataObserver implements Observer<Object> {
    private final int kind;
    private final Object target;

    /** Main: opens the prompts its view model's events ask for. */
    public LiveDataObserver(Main main) {
        this.kind = 0;
        this.target = main;
    }

    /**
     * The search screen's interests page: the interests found (a Resource of the interest list)
     * go into its grid. Data kept while loading stays shown; a resource without data empties it.
     */
    public LiveDataObserver(SearchResultsInterestsView view) {
        this.kind = 1;
        this.target = view;
    }

    /** The search pager: shows or hides its Interests page as interests are found or not. */
    public LiveDataObserver(SearchPagerAdapter adapter) {
        this.kind = 2;
        this.target = adapter;
    }

    /**
     * The payment options dialog: the plans the store answered with (a PaymentState) replace its
     * loading view.
     */
    public LiveDataObserver(app.ui.callbacks2.PaymentOptionsController controller) {
        this.kind = 3;
        this.target = controller;
    }

    /** The collection screen: its collections menu shows only when there are collections to choose from. */
    public LiveDataObserver(app.ui.rss.CollectionFragment fragment) {
        this.kind = 4;
        this.target = fragment;
    }

    /**
     * The local store hub follows the service its model shows (a Service): when it changes, the
     * hub's root page (the publications hub) loads that service's store again. The first service
     * is the one the root page loads by itself.
     */
    public LiveDataObserver(app.publications.LocalStoreHubController controller) {
        this.kind = 5;
        this.target = controller;
    }

    /**
     * The search screen opened from the downloaded issues merges two article sources in one
     * mediator: the downloaded issues' results (observed here) are shown while the search runs
     * within the downloaded issues.
     */
    public LiveDataObserver(androidx.lifecycle.MediatorLiveData<Object> mediator, app.callbacks2.ArticleSearchViewModel model) {
        this.kind = 6;
        this.target = mediator;
        this.searchModel = model;
    }

    /**
     * The other source of that mediator: with live true, the live search's articles, shown while
     * the search does not run within the downloaded issues (kind 9); with live false, as kind 6.
     */
    public LiveDataObserver(androidx.lifecycle.MediatorLiveData<Object> mediator, app.callbacks2.ArticleSearchViewModel model, boolean live) {
        this.kind = live ? 9 : 6;
        this.target = mediator;
        this.searchModel = model;
    }

    /**
     * The publications hub follows the catalog its configuration names (CatalogViewModel.liveData):
     * once that catalog is loaded, the hub's newspapers are loaded again from it.
     */
    public LiveDataObserver(publication.hub.PublicationViewModel viewModel) {
        this.kind = 7;
        this.target = viewModel;
    }

    /**
     * The publication search (SearchViewModel): the publications found with the current filter
     * (FilterController.filterChanges) become its publicationsResult.
     */
    public LiveDataObserver(app.content.SearchViewModel viewModel) {
        this.kind = 8;
        this.target = viewModel;
    }

    /** The search model whose parameters kind 6 reads. */
    private app.callbacks2.ArticleSearchViewModel searchModel;

    /** The service last shown by the local store hub (kind 5). */
    private Object shownService;

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                onLaunchEvent((Main) target, (Event) value);
                break;
            case 1: {
                SearchResultsInterestsView view = (SearchResultsInterestsView) target;
                RecyclerView.Adapter<?> adapter = view.itemsRecycler.getAdapter();
                if (adapter instanceof InterestsCarouselAdapter) {
                    Resource<?> resource = (Resource<?>) value;
                    ((InterestsCarouselAdapter) adapter).setItems(resource == null ? null : (List<FeedItem>) resource.getData());
                }
                break;
            }
            case 2: {
                Resource<?> resource = (Resource<?>) value;
                // Only a finished search changes the pages (as for the publications page).
                if (resource instanceof Resource.Success) {
                    ((SearchPagerAdapter) target).updateSections((List<?>) resource.getData(), SearchPagerAdapter.ResultsSection.Interests);
                }
                break;
            }
            case 3: {
                app.ui.callbacks2.PaymentOptionsController controller = (app.ui.callbacks2.PaymentOptionsController) target;
                payment.PaymentState state = (payment.PaymentState) value;
                // The rows need the view; a state that arrives without one waits for the next.
                if (state != null && controller.getView() != null) {
                    controller.getProgressBar().setVisibility(android.view.View.GONE);
                    controller.populateView(state);
                }
                break;
            }
            case 4:
                ((app.ui.rss.CollectionFragment) target).updateMenuVisibility((Resource<feed.CollectionList>) value);
                break;
            case 5: {
                Object previous = shownService;
                shownService = value;
                if (previous == null || value == null || previous == value) {
                    break;
                }
                Router stack = ((app.publications.LocalStoreHubController) target).stackRouter;
                if (stack != null && stack.hasRootController()) {
                    Controller root = stack.getBackstack().get(0).controller();
                    if (root instanceof app.publications.PublicationsFragment
                            && ((app.publications.PublicationsFragment) root).publicationsViewModel != null) {
                        ((app.publications.PublicationsFragment) root).publicationsViewModel.reload();
                    }
                }
                break;
            }
            case 6:
                if (searchModel.searchParams.downloadedOnly) {
                    ((androidx.lifecycle.MediatorLiveData<Object>) target).setValue(value);
                }
                break;
            case 9:
                if (!searchModel.searchParams.downloadedOnly) {
                    ((androidx.lifecycle.MediatorLiveData<Object>) target).setValue(value);
                }
                break;
            case 7:
                if (value instanceof Resource.Success) {
                    ((publication.hub.PublicationViewModel) target).reload();
                }
                break;
            case 8:
                ((app.content.SearchViewModel) target).publicationsResult.setValue((Resource<com.evsanor.dravino.android.publications.model.PublicationsSearchResult>) value);
                break;
            default:
                break;
        }
    }

    private static void onLaunchEvent(Main main, Event event) {
        if (event == null) {
            return;
        }
        Router dialogRouter = main.getDialogRouter();
        if (event instanceof Event.SignUp) {
            // The account form (the screen factory's, in a dialog), as the other screens open it.
            BaseController form = AppContext.getInstance().getActivityUtils().controllerFactory.createController(new Bundle());
            pushDialog(dialogRouter, new DialogWrapperController(form));
        } else if (event instanceof Event.Registration) {
            pushDialog(dialogRouter, new SignUpDialog(new Bundle()));
        } else if (event instanceof Event.SignIn) {
            SignInDialog dialog = new SignInDialog();
            dialog.listener = main;
            pushDialog(dialogRouter, dialog);
        } else if (event instanceof Event.Destination) {
            // The home screen: the start is over, so the dialogs go and the main screen shows.
            if (main.viewModel.launchState.getValue() != MainDialogState.Closed) {
                main.viewModel.launchState.setValue(MainDialogState.Closed);
            } else {
                main.setRootIfEmpty();
            }
        }
    }

    private static void pushDialog(Router router, Controller dialog) {
        if (router == null) {
            return;
        }
        router.pushController(RouterTransaction.with(dialog)
                .pushChangeHandler(new DialogTransition())
                .popChangeHandler(new DialogTransition()));
    }
}
