/*
 * One click listener class serves many screens. Each constructor stores a target object and a
 * fixed kind number, and onClick switches on that kind, casts target back to the type that
 * constructor accepted, and runs that screen's action. Only this pairing of kind and target keeps
 * the casts valid, so a constructor's kind must match the case that casts to its argument type.
 * Many cases forward the click to a listener or callback held by the target and skip it when that
 * is null. Others drive back navigation through the activity or the Conductor router, or reload a
 * view model.
 */
package app.ui.click2;

import android.app.Activity;
import android.view.View;

import com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.appboy.ui.inappmessage.views.AppboyInAppMessageFullView;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.dravino.android.publications.model.FavoriteStatus;
import com.evsanor.dravino.android.publications.view.FeaturedPublicationsHeaderView;
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;

import app.registration.AlertDialogHost;

import app.publications.ArticleDialog;

import articlemodels.ArticleActionListener;

import callbacks.CallbackHolder;
import callbacks.FavoriteResultHandler;

import devices.DevicesController;
import app.callbacks3.DevicesViewModel;

import app.callbacks4.GiftRepository;

import app.catalog.BundleViewModel;

import app.catalog3.CatalogViewModel;

import navigation.DispatchController;
import navigation.NavigationController;

import app.dravino.rx.GalleryController;
import base.GiftRedeemConsumer;
import app.dravino.rx.HostActivity;

import app.reading.listeners.FlowEventListener;

import search.PublicationsSearchController;

import app.callbacks2.PublicationsSearchViewModel;

import searchnavigation.SearchNavigation;

import app.social.GiftViewHolder;
import gifts.GiftViewHolderCallback;

import app.ui.rss.CollectionFragment;

import bundles.BundleController;
import screens.BaseScreenController;
import toolbar.ToolbarItemModel;
import toolbar.ToolbarModel;
import modal.ModalController;
import picker.PickerController;
import catalog.CatalogController;
import searchbar.SearchBarController;
import dialogs.BaseDialog;
import gifts.Gift;
import publications.PublicationsFragment;
import publications.hub.HubSearchController;
import reader.ArticleLoader;
import com.evsanor.dravino.android.core.Resource;
import app.callbacks2.PublicationDetailsViewModel;
import following.FollowRepository;
import handlers.FavoriteStateHandler;

public final class ClickHandler implements View.OnClickListener {
	/**
	 * Picks the case in onClick. It is set only by the constructors, to values 0 through 29, and
	 * each value is tied to one target type.
	 */
	public final int kind;
	/**
	 * Held as Object and cast in onClick according to kind. If kind and target type ever
	 * disagreed, the cast would throw ClassCastException.
	 */
	public final Object target;

	@Override
	public final void onClick(View view) {
		final int kind = this.kind;
		// Never reassigned. Case 24 uses it as the fallback when the view model has no selected
		// service, so setFollowed then receives null.
		Service service = null;

		switch (kind) {
			case 0: {
				DefaultInAppMessageViewWrapper.a(((DefaultInAppMessageViewWrapper) this.target), (view));
				return;
			}
			case 1: {
				AppboyInAppMessageFullView.b(((AppboyInAppMessageFullView) this.target), (view));
				return;
			}
			case 2: {
				GalleryController controller = (GalleryController) this.target;
				controller.selectPosition(-1);
				return;
			}
			case 3: {
				// Cases 3 and 7 hand the click to the activity's back handling. When the
				// controller has no activity, getActivity returns null and the click is ignored.
				Controller controller = (DispatchController) this.target;
				Activity activity = controller.getActivity();
				if (activity != null) {
					activity.onBackPressed();
				}
				return;
			}
			case 4: {
				Controller controller = (NavigationController) this.target;
				// Unlike cases 11 and 13, this case checks that the router is not null before
				// going back.
				Router router = controller.getRouter();
				if (router != null) {
					router.handleBack();
				}
				return;
			}
			case 5: {
				((BaseUserInfoView) this.target).closeable.close();
				return;
			}
			case 6: {
				((AlertDialogHost) this.target).close(true, false);
				return;
			}
			case 7: {
				Controller controller = (ModalController) this.target;
				Activity activity = controller.getActivity();
				if (activity != null) {
					activity.onBackPressed();
				}
				return;
			}
			case 8: {
				DevicesController controller = (DevicesController) this.target;
				DevicesViewModel viewModel = controller.viewModel;
				// Loads again with the controller's own arguments, so a retry requests the same
				// data as the first load.
				viewModel.load(controller.getArgs());
				return;
			}
			case 9: {
				PickerController controller = (PickerController) this.target;
				PickerController.Listener listener = controller.listener;
				if (listener != null) {
					// The clicked view itself is passed on, so the listener can tell which view
					// was picked.
					listener.onPicked(view);
				}
				return;
			}
			case 10: {
				BaseScreenController controller = (BaseScreenController) this.target;
				controller.onActionClicked();
				// the call above always throws
				throw null;
			}
			case 11: {
				Controller controller = (CollectionFragment) this.target;
				controller.getRouter().handleBack();
				return;
			}
			case 12: {
				CatalogController controller = (CatalogController) this.target;
				CatalogViewModel viewModel = controller.viewModel;
				// leave the error state before reloading
				if (viewModel.state.getValue() instanceof Resource.Error) {
					viewModel.state.setValue(new Resource.Loading<>());
				}
				viewModel.reload();
				return;
			}
			case 13: {
				Controller controller = (HubSearchController) this.target;
				controller.getRouter().popCurrentController();
				return;
			}
			case 14: {
				PublicationsSearchController controller = (PublicationsSearchController) this.target;
				PublicationsSearchViewModel viewModel = controller.viewModel;
				// The navigation value is set before refresh, so the refresh runs with the
				// publications search already selected.
				SearchNavigation navigation = SearchNavigation.PublicationsSearch;
				viewModel.navigation.setValue(navigation);
				viewModel.refresh();
				return;
			}
			case 15: {
				SearchBarController controller = (SearchBarController) this.target;
				SearchBarController.Listener listener = controller.listener;
				if (listener != null) {
					listener.onSearchClicked();
				}
				return;
			}
			case 16: {
				BundleController controller = (BundleController) this.target;
				BundleViewModel viewModel = controller.viewModel;
				viewModel.refreshAll();
				return;
			}
			case 17: {
				ToolbarModel model = (ToolbarModel) this.target;
				// The selection is cleared first, and then the listener receives the same set, now
				// empty. The listener is called without a null check.
				model.selectedItems.clear();
				model.selectionListener.onSelectionChanged(model.selectedItems);
				return;
			}
			case 18: {
				CallbackHolder holder = (CallbackHolder) this.target;
				CallbackHolder.Callback callback = holder.callback;
				if (callback != null) {
					callback.onCallback();
				}
				return;
			}
			case 19: {
				ToolbarItemModel viewModel = (ToolbarItemModel) this.target;
				viewModel.select(0, true);
				return;
			}
			case 20: {
				PublicationsFragment fragment = (PublicationsFragment) this.target;
				// The host activity is fetched before finish runs, so it is still available for
				// opening the article afterwards.
				HostActivity activityAsBase = fragment.getActivityAsBase();
				fragment.finish(0, null);
				// The article opens only when the fragment was not dismissed, canOpen allows it,
				// and newspaperInfo is set. Otherwise the click only finishes the fragment.
				if (!fragment.dismissed && fragment.canOpen()) {
					NewspaperInfo newspaperInfo = fragment.newspaperInfo;
					if (newspaperInfo != null) {
						ArticleLoader.open(activityAsBase, newspaperInfo, fragment.getArgs().getBoolean("INCLUDE_SUPPLEMENTS"), false);
					}
				}
				return;
			}
			case 21: {
				SearchResultsArticlesAdapter adapter = (SearchResultsArticlesAdapter) this.target;
				// The adapter keeps its listener behind a reference whose get can return null, so
				// the click is dropped in that case.
				ArticleActionListener listener = adapter.listenerReference.get();
				if (listener != null) {
					listener.onMoreClicked();
				}
				return;
			}
			case 22: {
				FeaturedPublicationsHeaderView headerView = (FeaturedPublicationsHeaderView) this.target;
				FeaturedPublicationsHeaderView.Listener listener = headerView.getListener();
				if (listener != null) {
					listener.onActionClicked();
				}
				return;
			}
			case 23: {
				PublicationsHeaderView headerView = (PublicationsHeaderView) this.target;
				PublicationsHeaderView.Listener listener = headerView.getListener();
				if (listener != null) {
					listener.onActionClicked();
				}
				return;
			}
			case 24: {
				ArticleDialog dialog = (ArticleDialog) this.target;
				PublicationDetailsViewModel viewModel = dialog.viewModel;
				// Any favorite request still running from an earlier click is disposed first. This
				// way only the request for the latest toggle goes on.
				io.reactivex.disposables.Disposable favoriteDisposable = viewModel.favoriteDisposable;
				if (favoriteDisposable != null) {
					favoriteDisposable.dispose();
				}
				CatalogItem item = viewModel.item.getValue();
				if (item != null) {
					// toggle the favorite flag and publish the new state right away
					boolean favorite = item.isFavorite ^= true;
					String id;
					// The flipped value goes out at once, together with the item's id, or "" when
					// the id is null. For example, an item that is not a favorite becomes a
					// favorite here, and status true is posted before the server call has
					// finished.
					viewModel.favoriteStatus.postValue(new FavoriteStatus(favorite, (id = item.id) == null ? "" : id, false));
					FollowRepository repository = viewModel.favoritesRepository;
					Service selected = viewModel.getService();
					// The request runs on the io scheduler with the new flag. Errors go to
					// FavoriteResultHandler and are then turned into completion by
					// onErrorComplete, so subscribe with no error consumer never receives one.
					// Completion goes to FavoriteStateHandler. The disposable is stored so that
					// the next click can cancel this request.
					viewModel.favoriteDisposable = repository.setFollowed(selected != null ? selected : service, item, item.isFavorite).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnError(new FavoriteResultHandler(viewModel, item))
							.doOnComplete(new FavoriteStateHandler(viewModel, item)).onErrorComplete().subscribe();
				}
				return;
			}
			case 25: {
				BaseDialog dialog = (BaseDialog) this.target;
				// The dialog hides before delivering the result held in its params.
				dialog.hide();
				dialog.deliverResult(dialog.params.result);
				return;
			}
			case 26: {
				kotlin.jvm.functions.Function0 listener = (kotlin.jvm.functions.Function0) this.target;
				listener.invoke();
				return;
			}
			case 27: {
				GiftViewHolder holder = (GiftViewHolder) this.target;
				// Any earlier error shown on the row is cleared before the gift is handled again.
				holder.clearError();
				Gift gift = holder.gift;
				// If the gift is not claimed, a restricted account only reports that restriction
				// through the item. Otherwise a progress dialog shows while the gift is allocated
				// by gift id and newspaper id. If the gift is claimed, its newspaper opens when
				// both the listener and the newspaper info are present.
				if (!gift.claimed) {
					if (holder.accountStatus.isRestricted()) {
						holder.item.onRestricted();
					} else {
						holder.showProgressDialog();
						io.reactivex.disposables.CompositeDisposable disposables = holder.disposables;
						Gift currentGift = holder.gift;
						// The result is observed on the main thread. Success goes to
						// GiftRedeemConsumer and failure to GiftViewHolderCallback with kind 0.
						// The subscription is added to the holder's CompositeDisposable, so
						// disposing that container also cancels this request.
						disposables.add(GiftRepository.allocateGift(currentGift.id, currentGift.newspaperInfo.id).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new GiftRedeemConsumer(holder), new GiftViewHolderCallback(holder, 0)));
					}
				} else {
					FlowEventListener listener = holder.item;
					if (listener != null) {
						NewspaperInfo newspaperInfo = gift.newspaperInfo;
						if (newspaperInfo != null) {
							listener.openNewspaper(newspaperInfo, true);
						}
					}
				}
				return;
			}
			case 28: {
				FlowEventListener listener = (FlowEventListener) this.target;
				listener.onTitleClicked(true);
				return;
			}
			default: {
				// The only constructor that reaches this branch is the
				// ArticleToolsBlock.ActionHandler one, which sets kind 29. Every other constructor
				// sets a kind that has its own case.
				ArticleToolsBlock.ActionHandler handler = (ArticleToolsBlock.ActionHandler) this.target;
				handler.perform();
				return;
			}
		}
	}

	/**
	 * Each constructor pairs its argument type with the case that casts target back to that type.
	 * For example, this constructor sets 16, and case 16 casts target back to BundleController and
	 * calls refreshAll on its view model.
	 */
	public ClickHandler(BundleController bundleController) {
		this.kind = 16;
		this.target = bundleController;
	}

	public ClickHandler(DefaultInAppMessageViewWrapper defaultInAppMessageViewWrapper) {
		this.kind = 0;
		this.target = defaultInAppMessageViewWrapper;
	}

	public ClickHandler(AppboyInAppMessageFullView appboyInAppMessageFullView) {
		this.kind = 1;
		this.target = appboyInAppMessageFullView;
	}

	public ClickHandler(BaseUserInfoView baseUserInfoView) {
		this.kind = 5;
		this.target = baseUserInfoView;
	}

	public ClickHandler(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
		this.kind = 21;
		this.target = searchResultsArticlesAdapter;
	}

	public ClickHandler(FeaturedPublicationsHeaderView featuredPublicationsHeaderView) {
		this.kind = 22;
		this.target = featuredPublicationsHeaderView;
	}

	public ClickHandler(PublicationsHeaderView publicationsHeaderView) {
		this.kind = 23;
		this.target = publicationsHeaderView;
	}

	public ClickHandler(ArticleToolsBlock.ActionHandler actionHandler) {
		// Kind 29 has no case of its own, so this handler is run by the default branch.
		this.kind = 29;
		this.target = actionHandler;
	}

	public ClickHandler(AlertDialogHost alertDialogHost) {
		this.kind = 6;
		this.target = alertDialogHost;
	}

	public ClickHandler(BaseScreenController baseScreenController) {
		this.kind = 10;
		this.target = baseScreenController;
	}

	public ClickHandler(ToolbarModel toolbarModel) {
		this.kind = 17;
		this.target = toolbarModel;
	}

	public ClickHandler(ToolbarItemModel toolbarItemModel) {
		this.kind = 19;
		this.target = toolbarItemModel;
	}

	public ClickHandler(ArticleDialog articleDialog) {
		this.kind = 24;
		this.target = articleDialog;
	}

	public ClickHandler(CollectionFragment collectionFragment) {
		this.kind = 11;
		this.target = collectionFragment;
	}

	public ClickHandler(BaseDialog baseDialog) {
		this.kind = 25;
		this.target = baseDialog;
	}

	public ClickHandler(DevicesController devicesController) {
		this.kind = 8;
		this.target = devicesController;
	}

	public ClickHandler(CallbackHolder callbackHolder) {
		this.kind = 18;
		this.target = callbackHolder;
	}

	public ClickHandler(kotlin.jvm.functions.Function0 function0) {
		this.kind = 26;
		this.target = function0;
	}

	public ClickHandler(CatalogController catalogController) {
		this.kind = 12;
		this.target = catalogController;
	}

	public ClickHandler(FlowEventListener flowEventListener) {
		this.kind = 28;
		this.target = flowEventListener;
	}

	public ClickHandler(ModalController modalController) {
		this.kind = 7;
		this.target = modalController;
	}

	public ClickHandler(PickerController pickerController) {
		this.kind = 9;
		this.target = pickerController;
	}

	public ClickHandler(PublicationsFragment publicationsFragment) {
		this.kind = 20;
		this.target = publicationsFragment;
	}

	public ClickHandler(HubSearchController hubSearchController) {
		this.kind = 13;
		this.target = hubSearchController;
	}

	public ClickHandler(GiftViewHolder giftViewHolder) {
		this.kind = 27;
		this.target = giftViewHolder;
	}

	public ClickHandler(GalleryController galleryController) {
		this.kind = 2;
		this.target = galleryController;
	}

	public ClickHandler(PublicationsSearchController publicationsSearchController) {
		this.kind = 14;
		this.target = publicationsSearchController;
	}

	public ClickHandler(DispatchController dispatchController) {
		this.kind = 3;
		this.target = dispatchController;
	}

	public ClickHandler(NavigationController navigationController) {
		this.kind = 4;
		this.target = navigationController;
	}

	public ClickHandler(SearchBarController searchBarController) {
		this.kind = 15;
		this.target = searchBarController;
	}
}
