/*
 * A single RxJava Action that stands in for many completion callbacks. Each constructor records a
 * target and a kind code, and run switches on the code, casts the target back and performs that
 * target's follow-up step. The steps include refreshing a render view, posting events on the
 * shared EventBus, counting down a latch, reading or clearing stored data, fetching thumbnail URLs
 * with blocking calls, deleting caches and history, and starting a catalog request for a gift. The
 * private constructor serves INSTANCE; every other code comes from the overload that matches the
 * target's static type.
 */
package app.dravino.rx;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonArray;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.squareup.moshi.Moshi;

import app.navigation.ActivityUtils;
import app.ads.AdFragment;
import appevents.NewsdigestOpenedEvent;
import appevents.PostDraftChangedEvent;
import reader.ArticleLoader;
import reader.ArticleRequest;
import io.reactivex.Single;
import hc.SubscriptionManager;
import io.reactivex.internal.functions.Functions;
import app.social.ArticleLoadHandler;
import app.social.CatalogDetailPresenter;
import app.social.GiftViewHolder;
import cleanup.CleanupTask;
import app.dialogs.BaseDialog;
import io.reactivex.disposables.CompositeDisposable;
import app.task.DownloadTask;
import app.callbacks.PostDraftManager;
import app.events.EventBus;
import app.callbacks.BooleanCallback;
import host.NewsdigestActivity;
import imagerequest.AvatarImageOptions;
import app.injection.AppContext;
import app.catalog2.NightEditionCallback;
import app.catalog2.NightEditionLoader;
import nightedition.NightEditionStorage;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import posts.PostDraftEditor;
import profile.AvatarHolder;
import app.reader.ReaderActivity;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import search.SearchHistoryStore;
import app.reading.listeners.FlowEventListener;
import services.HostResolver;
import app.callbacks4.ImageUrls;
import com.evsanor.dravino.android.registration.Subscription;
import app.callbacks2.ArticleSearchViewModel;
import app.callbacks2.PublicationDetailsViewModel;
import app.callbacks2.SearchViewModel;
import app.callbacks2.SearchViewModel2;
import app.widget.FragmentCallback;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class DispatchAction implements Action {
	/**
	 * The object given to the constructor; run casts it to the type that kind implies, so the two
	 * must agree.
	 */
	public final Object target;
	/**
	 * Fixed by the constructor. Kind 22 (CleanupTask) has no case of its own and falls to default,
	 * and kind 8 is the only kind that accepts a null target.
	 */
	public final int kind;

	/** The completion that does nothing: kind 8 with no newspaper (its case runs no code). */
	public static final DispatchAction INSTANCE = new DispatchAction(8, null);

	/**
	 * Used only by INSTANCE, to set kind and target directly.
	 */
	private DispatchAction(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	public DispatchAction(DownloadTask target) {
		kind = 7;
		this.target = target;
	}

	public DispatchAction(NewspaperView target) {
		kind = 0;
		this.target = target;
	}

	public DispatchAction(Newspaper target) {
		kind = 8;
		this.target = target;
	}

	public DispatchAction(PostDraftEditor target) {
		kind = 19;
		this.target = target;
	}

	public DispatchAction(Subscription target) {
		kind = 5;
		this.target = target;
	}

	/**
	 * An entry picked in app.articles.ArticleListViewModel (the auto-delivery list, loadArticle): the
	 * title of its issue is subscribed to automatic delivery on the current service.
	 */
	public DispatchAction(app.articles.Article target) {
		kind = 24;
		this.target = target;
	}

	public DispatchAction(NewsdigestActivity target) {
		kind = 1;
		this.target = target;
	}

	public DispatchAction(PostDraftManager target) {
		kind = 15;
		this.target = target;
	}

	public DispatchAction(SearchViewModel target) {
		kind = 12;
		this.target = target;
	}

	public DispatchAction(PublicationDetailsViewModel target) {
		kind = 11;
		this.target = target;
	}

	public DispatchAction(SearchViewModel2 target) {
		kind = 13;
		this.target = target;
	}

	public DispatchAction(ArticleSearchViewModel target) {
		kind = 14;
		this.target = target;
	}

	public DispatchAction(BaseDialog target) {
		kind = 16;
		this.target = target;
	}

	public DispatchAction(CountDownLatch target) {
		kind = 4;
		this.target = target;
	}

	public DispatchAction(AvatarHolder target) {
		kind = 21;
		this.target = target;
	}

	public DispatchAction(BooleanCallback target) {
		kind = 10;
		this.target = target;
	}

	public DispatchAction(NightEditionLoader target) {
		kind = 6;
		this.target = target;
	}

	public DispatchAction(CleanupTask target) {
		kind = 22;
		this.target = target;
	}

	public DispatchAction(SearchHistoryStore target) {
		kind = 20;
		this.target = target;
	}

	public DispatchAction(ReaderActivity target) {
		kind = 2;
		this.target = target;
	}

	public DispatchAction(AdFragment target) {
		kind = 3;
		this.target = target;
	}

	public DispatchAction(HostResolver target) {
		kind = 9;
		this.target = target;
	}

	public DispatchAction(CatalogDetailPresenter target) {
		kind = 17;
		this.target = target;
	}

	public DispatchAction(app.callbacks2.ViewModelCompletion target) {
		kind = 23;
		this.target = target;
	}

	public DispatchAction(GiftViewHolder target) {
		kind = 18;
		this.target = target;
	}

	@Override
	public void run() throws IOException {
		switch (kind) {
			case 0: {
				var target = (NewspaperView) this.target;
				BaseRenderView renderView = target.renderView;
				// With no render view nothing happens; otherwise the display box is refreshed
				// first and then a redraw is requested through postInvalidate, which may be called
				// from any thread.
				if (renderView != null) {
					renderView.getDisplayBox().refresh();
					target.renderView.postInvalidate();
				}
				break;
			}
			case 1: {
				var target = (NewsdigestActivity) this.target;
				EventBus bus = EventBus.instance;
				// The event carries the digest's issue; analytics then records the digest's source
				// under the name newsdigest.
				NewsdigestOpenedEvent event = new NewsdigestOpenedEvent(target.issue);
				bus.subject.post(event);
				AppContext.getInstance().analytics.logEvent("newsdigest", target.source);
				break;
			}
			case 2:
				((ReaderActivity) target).finish();
				break;
			case 3: {
				AdFragment target = (AdFragment) this.target;
				// Builds a cacheable, prefetching request for the fragment's issue and loads it
				// for the host activity, with the results going to a FragmentCallback for the
				// fragment; the cast requires the fragment's activity to be a HostActivity.
				HostActivity host = (HostActivity) ActivityUtils.asActivity(target.getActivity());
				ArticleRequest.ArticleRequestBuilder builder = new ArticleRequest.ArticleRequestBuilder(target.args.issue);
				builder.cacheable = true;
				builder.prefetch = true;
				ArticleLoader.load(host, builder, new FragmentCallback(target));
				break;
			}
			case 4: {
				CountDownLatch target = (CountDownLatch) this.target;
				// Decrements the latch by one, so a thread waiting on a latch with a count of one
				// is released.
				target.countDown();
				break;
			}
			case 5: {
				Subscription target = (Subscription) this.target;
				SubscriptionManager.update(target, false, true);
				break;
			}
			case 6: {
				NightEditionLoader target = (NightEditionLoader) this.target;
				NightEditionStorage holder = target.holder;
				NightEditionCallback callback = new NightEditionCallback(target);
				// Reads the cached list from the private preferences file NightEditionStorage,
				// under the key data. If no text is stored, or the JSON parses to null, the
				// callback is not invoked.
				String string = holder.context.getSharedPreferences("NightEditionStorage", 0).getString("data", null);
				if (string != null) {
					// Moshi parses the text using the holder's element type; a parsing failure
					// leaves run as an exception.
					List list = (List) new Moshi.Builder().build().adapter(holder.type).fromJson(string);
					if (list != null) {
						callback.invoke(list);
					}
				}
				break;
			}
			case 7:
				((DownloadTask) target).execute();
				break;
			case 8: {
				Newspaper target = (Newspaper) this.target;
				if (target != null) {
					target.articleStore.clear();
				}
				break;
			}
			case 9: {
				HostResolver target = (HostResolver) this.target;
				if (target.isDnsRedirected()) {
					target.resolveHost();
				}
				break;
			}
			case 10: {
				BooleanCallback target = (BooleanCallback) this.target;
				target.invoke(Boolean.TRUE);
				break;
			}
			case 11: {
				PublicationDetailsViewModel target = (PublicationDetailsViewModel) this.target;
				if (target.getService() != null) {
					// blockingGet holds the thread that runs this action until the Single emits,
					// and rethrows the Single's error; the emitted value is then stored on the
					// view model.
					String fetchedImage = ImageUrls.getThumbnailUrl(target.getService()).blockingGet();
					target.thumbnailUrl = fetchedImage;
				}
				break;
			}
			case 12: {
				SearchViewModel target = (SearchViewModel) this.target;
				// Unlike case 11, the service comes from the current session and not from the view
				// model; with no service, the view model's fields are left unchanged.
				Service service = AppContext.getInstance().getSession().getService();
				if (service != null) {
					String fetchedImage = ImageUrls.getThumbnailUrl(service).blockingGet();
					target.thumbnailUrl = fetchedImage;
					// A second blocking call fills the image URL after the thumbnail has been set.
					target.imageUrl = ImageUrls.fetchImageUrls(service).blockingGet();
				}
				break;
			}
			case 13: {
				// Like case 12, this uses the session's service, but the only field assigned on
				// this view model is thumbnailUrl.
				SearchViewModel2 target = (SearchViewModel2) this.target;
				Service service = AppContext.getInstance().getSession().getService();
				if (service != null) {
					String fetchedImage = ImageUrls.getThumbnailUrl(service).blockingGet();
					target.thumbnailUrl = fetchedImage;
					String fetchedImageExpanded = ImageUrls.fetchImageUrls(service).blockingGet();
				}
				break;
			}
			case 14: {
				ArticleSearchViewModel target = (ArticleSearchViewModel) this.target;
				Service service = AppContext.getInstance().getSession().getService();
				if (service != null) {
					String fetchedImage = ImageUrls.getThumbnailUrl(service).blockingGet();
					target.thumbnailUrl = fetchedImage;
				}
				break;

			}
			case 15: {
				PostDraftManager target = (PostDraftManager) this.target;
				// Deletes the file post_draft_cache from the app's private files before the
				// manager is reset.
				AppContext.getInstance().context.deleteFile("post_draft_cache");
				target.reset();
				break;
			}
			case 16: {
				BaseDialog target = (BaseDialog) this.target;
				// The keyboard is hidden while the dialog is still showing, and only then is the
				// dialog dismissed.
				target.hideSoftKeyboard();
				target.dismiss();
				break;
			}
			case 17: {
				CatalogDetailPresenter target = (CatalogDetailPresenter) this.target;
				// The state is updated first, so refreshIfNeeded runs with the new current value.
				target.state.current = target.current;
				target.refreshIfNeeded();
				break;
			}
			case 18: {
				GiftViewHolder target = (GiftViewHolder) this.target;
				// Marks the gift as loading, then subscribes to the publication lookup with
				// results delivered on the main thread. The observer joins the holder's
				// disposables so it is cleared along with them, and an error only resets the
				// loading flag.
				target.gift.loading = true;
				CompositeDisposable disposables = target.disposables;
				Single result = AppContext.getInstance().getCatalog().getPublication(target.gift.newspaperInfo.id).observeOn(AndroidSchedulers.mainThread());
				ArticleLoadHandler handler = new ArticleLoadHandler(target, 1);
				Consumer onError = e -> target.gift.loading = false;
				ConsumerSingleObserver observer = new ConsumerSingleObserver<>(handler, onError);
				result.subscribe(observer);
				disposables.add(observer);
				// These UI updates and the selection callback run at once; they do not wait for
				// the lookup started above.
				target.openButton.setVisibility(View.GONE);
				target.thumbnailTitle.setText(R.string.menu_issue_open);
				target.dismissProgressDialog();
				FlowEventListener item = target.item;
				// The selection listener is called, with true, only when both the listener and the
				// gift's newspaper info are present.
				if (item != null) {
					NewspaperInfo newspaperInfo = target.gift.newspaperInfo;
					if (newspaperInfo != null) {
						item.onNewspaperSelected(newspaperInfo, true);
					}
				}
				break;
			}

			case 19: {
				PostDraftEditor target = (PostDraftEditor) this.target;
				// Empties the draft's attachments by replacing them with a new JSON array, then
				// posts PostDraftChangedEvent for the same post.
				target.post.setAttachments(new JsonArray());
				EventBus bus = EventBus.instance;
				PostDraftChangedEvent event = new PostDraftChangedEvent(target.post);
				bus.subject.post(event);
				break;
			}
			case 20: {
				SearchHistoryStore target = (SearchHistoryStore) this.target;
				// Deletes every row of full_text_search_history (the null where clause matches all
				// rows); any failure is printed and swallowed, so run still completes.
				try {
					target.database.delete("full_text_search_history", null, null);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			}
			case 21: {
				AvatarHolder target = (AvatarHolder) this.target;
				// Loads the avatar URL into the holder's avatar view using the default avatar
				// options, with popup_out_scale as the transition animation.
				RequestBuilder<Drawable> dr = Glide.with(target.view.getAvatarView())
						.load(target.avatarUrl)
						.apply(new AvatarImageOptions().defaults());

				dr.transition(new GenericTransitionOptions<>().transition(R.anim.popup_out_scale))
						.into(target.view.getAvatarView());
				break;
			}
			case 23: {
				// The article results' first page was loaded again (app.publications.SearchSuggestionsListener):
				// the completion gets it as the search view model holds it now.
				((app.callbacks2.ViewModelCompletion) this.target).invokeWithLoaded();
				break;
			}
			case 24: {
				app.articles.Article article = (app.articles.Article) this.target;
				// With no current service the service id is passed as null; an article with no
				// issue likewise passes a null cid.
				com.evsanor.dravino.android.core.Service service = app.injection.AppContext.get().getServiceManager().getCurrentService();
				String cid = article.issue == null ? null : article.issue.getCid();
				subscriptions.SubscriptionManager.add(service == null ? null : service.getServiceId(), cid);
				break;
			}
			default: {
				// Reached for kind 22, the CleanupTask constructor, which has no case label of its
				// own.
				CleanupTask target = (CleanupTask) this.target;
				target.cleanup();
			}
		}
	}
}
