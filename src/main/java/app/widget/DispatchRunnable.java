/*
 * Packs one deferred action into a single Runnable: each constructor stores its argument in target
 * and fixes caseIndex, and run() switches on that index to cast target back and perform the
 * matching step. Both fields are final, so one instance can be posted more than once and repeats
 * the same action each time. Most branches refresh, relayout or update a view, controller or
 * adapter. The default branch calls verifyCredentials for each stored session and then records
 * when that pass finished. Case 0 shares the progress bar's posted-flag and start-time fields with
 * ProgressBarRunnable.
 */
package app.widget;

import retrofit2.converter.gson.GsonConverterFactory;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.callbacks2.PublicationsViewModel;
import app.content.ContentSource;
import app.feed2.FeedAdapter;
import app.fragment.ContentFragment;
import app.dravino.rx.GalleryController;
import app.injection.AppContext;
import app.radio.ui.RadioController;
import app.social.ArticleLayoutHolder;
import app.state.StateHolder;
import app.ui.ItemAdapter;
import app.util.FragmentHelper;

import bo.app.k1_2;

import com.appboy.models.IInAppMessage;
import com.appboy.ui.inappmessage.BackgroundInAppMessagePreparer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.documents.DocumentReaderActivity;
import com.evsanor.dravino.android.pageslider.PageSliderView;
import com.evsanor.dravino.android.radio.ui.widget.HomeFeedRadioPagePreview;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.dravino.android.reading.smartflow.navigation.ScreenRequest;
import com.evsanor.dravino.android.view.SearchView;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.services.AccountService;

import dl.o_2;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

import yk.n_2;

/** Runs one of several posted actions, selected by {@link #caseIndex}. */
public final class DispatchRunnable implements Runnable {
	/**
	 * Selects the branch of run(); it is set only by the constructors, each of which pairs it with
	 * its own argument type.
	 */
	public final int caseIndex;
	/**
	 * Receiver of the action, kept as Object and cast back in run() to the type its constructor
	 * accepted.
	 */
	public final Object target;

	/**
	 * Each constructor only records its argument and a fixed index; nothing runs until run() is
	 * called.
	 */
	public DispatchRunnable(ContentLoadingProgressBar progressBar) {
		this.caseIndex = 0;
		this.target = progressBar;
	}

	public DispatchRunnable(Context context) {
		caseIndex = 1;
		target = context;
	}

	public DispatchRunnable(IInAppMessage message) {
		caseIndex = 2;
		target = message;
	}

	public DispatchRunnable(GalleryController galleryController) {
		caseIndex = 3;
		target = galleryController;
	}

	public DispatchRunnable(NewspaperView.Callback newspaperViewCallback) {
		caseIndex = 4;
		target = newspaperViewCallback;
	}

	public DispatchRunnable(ContentFragment fragment) {
		caseIndex = 5;
		target = fragment;
	}

	public DispatchRunnable(StateHolder stateHolder) {
		caseIndex = 6;
		target = stateHolder;
	}

	public DispatchRunnable(ContentSource contentSource) {
		caseIndex = 7;
		target = contentSource;
	}

	public DispatchRunnable(DocumentReaderActivity activity) {
		caseIndex = 8;
		target = activity;
	}

	public DispatchRunnable(PageSliderView pageSlider) {
		caseIndex = 9;
		target = pageSlider;
	}

	public DispatchRunnable(PublicationsViewModel publicationsViewModel) {
		caseIndex = 10;
		target = publicationsViewModel;
	}

	public DispatchRunnable(HomeFeedRadioPagePreview homeFeedRadioPagePreview) {
		caseIndex = 11;
		target = homeFeedRadioPagePreview;
	}

	public DispatchRunnable(ItemAdapter.ItemViewHolder holder) {
		caseIndex = 12;
		target = holder;
	}

	/**
	 * A reference whose static type is a View with no more specific overload lands here and is
	 * faded out in run().
	 */
	public DispatchRunnable(final View view) {
		caseIndex = 13;
		target = view;
	}

	public DispatchRunnable(RadioController radioController) {
		caseIndex = 14;
		target = radioController;
	}

	public DispatchRunnable(FlowBlockListView.Callback flowBlockListViewCallback) {
		caseIndex = 16;
		target = flowBlockListViewCallback;
	}

	public DispatchRunnable(ArticleLayoutHolder articleLayoutHolder) {
		caseIndex = 17;
		target = articleLayoutHolder;
	}

	public DispatchRunnable(AnimatedPagePreview.Callback animatedPagePreviewCallback) {
		caseIndex = 18;
		target = animatedPagePreviewCallback;
	}

	public DispatchRunnable(FeedAdapter feedAdapter) {
		caseIndex = 19;
		target = feedAdapter;
	}

	public DispatchRunnable(ScreenRequest screenRequest) {
		caseIndex = 20;
		target = screenRequest;
	}

	public DispatchRunnable(SearchView searchView) {
		caseIndex = 21;
		target = searchView;
	}

	/**
	 * The index set here has no explicit case, so its work runs in the default branch.
	 */
	public DispatchRunnable(al.f_2 sessionMonitor) {
		caseIndex = 22;
		target = sessionMonitor;
	}

	@Override
	public final void run() {
		// Each case reads target only through the cast for its own index; no state is kept between
		// runs apart from what the targets hold.
		switch (caseIndex) {
			case 0:
				ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) target;
				// The posted show has now fired, so its pending flag is cleared;
				// ProgressBarRunnable checks this flag before posting another.
				progressBar.mPostedShow = false;
				// A hide requested after the show was posted sets mDismissed, so the bar stays
				// hidden; otherwise the start time recorded here is what the hide path measures
				// its 500 ms minimum against.
				if (!progressBar.mDismissed) {
					progressBar.mStartTime = System.currentTimeMillis();
					progressBar.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				k1_2.a((Context) target);
				break;
			case 2:
				BackgroundInAppMessagePreparer.BackgroundPreparationRunnable._lambda$displayPreparedInAppMessage$0((IInAppMessage) target);
				break;
			case 3:
				GalleryController galleryController = (GalleryController) target;
				// Throws if target is null, before any controller state changes.
				Intrinsics.checkNotNullParameter(galleryController, "this$0");
				galleryController.updateState(1);
				ViewPager viewPager = galleryController.mGallery;
				// An unset gallery or ready-check runnable ends this run with an exception rather
				// than continuing half done.
				if (viewPager == null) {
					Intrinsics.throwUninitializedPropertyAccessException("mGallery");
					throw null;
				}
				// Keeps polling only while the page after the current one is not the last: with
				// itemCount 5, current item 2 gives 3 < 4 and re-arms the check, while item 3
				// gives 4 < 4 and only cancels it.
				if (viewPager.getCurrentItem() + 1 < galleryController.itemCount - 1) {
					Handler handler = galleryController.handler;
					Runnable runnable = galleryController.checkReadyRunnable;
					if (runnable == null) {
						Intrinsics.throwUninitializedPropertyAccessException("checkReadyRunnable");
						throw null;
					}
					// Removing before posting leaves at most one pending copy of the check, so
					// repeated runs don't stack callbacks.
					handler.removeCallbacks(runnable);
					Handler handler2 = galleryController.handler;
					Runnable runnable2 = galleryController.checkReadyRunnable;
					if (runnable2 == null) {
						Intrinsics.throwUninitializedPropertyAccessException("checkReadyRunnable");
						throw null;
					}
					handler2.postDelayed(runnable2, 950);
				} else {
					Handler handler = galleryController.handler;
					Runnable runnable = galleryController.checkReadyRunnable;
					if (runnable == null) {
						Intrinsics.throwUninitializedPropertyAccessException("checkReadyRunnable");
						throw null;
					}
					handler.removeCallbacks(runnable);
				}
				break;
			case 4:
				// The callback reaches its enclosing view through this$0 and hands that view's
				// current state to its controller.
				NewspaperView newspaperView = ((NewspaperView.Callback) target).this$0;
				newspaperView.controller.update(newspaperView.state);
				break;
			case 5:
				ContentFragment fragment = (ContentFragment) target;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				Activity activity = fragment.getActivity();
				// Skips the update entirely once the fragment has no activity or its activity is
				// finishing.
				if (activity != null && !activity.isFinishing()) {
					FragmentHelper.update(fragment);
					ViewGroup viewGroup = fragment.container;
					// The container can be unset, in which case only the helper update runs.
					if (viewGroup != null) {
						viewGroup.requestLayout();
					}
				}
				break;
			case 6:
				StateHolder stateHolder = (StateHolder) target;
				// Only sets the flag; nothing else is triggered from here.
				stateHolder.ready = true;
				break;
			case 7:
				ContentSource contentSource = (ContentSource) target;
				Objects.requireNonNull(contentSource);
				// Dismisses only while the owning activity is alive and the dialog is showing; any
				// Throwable raised here is swallowed so run() returns normally.
				try {
					Activity activity1 = contentSource.activity;
					if (activity1 != null && !activity1.isFinishing()) {
						ProgressDialog progressDialog = contentSource.progressDialog;
						if (progressDialog != null && progressDialog.isShowing()) {
							contentSource.progressDialog.dismiss();
						}
					}
				} catch (Throwable ignored) {
				}
				break;
			case 8:
				DocumentReaderActivity activity2 = (DocumentReaderActivity) target;
				Intrinsics.checkNotNullParameter(activity2, "this$0");
				// Nothing is refreshed when the activity is finishing or no document is loaded.
				if (!activity2.isFinishing() && activity2.document != null) {
					PageSliderView pageSliderView = activity2.pageSlider;
					// The secondary slider is refreshed only when the primary one exists.
					if (pageSliderView != null) {
						pageSliderView.refresh();
						PageSliderView pageSliderView1 = activity2.secondaryPageSlider;
						if (pageSliderView1 != null) {
							pageSliderView1.refresh();
						}
					}
				}
				break;
			case 9:
				PageSliderView pageSliderView = (PageSliderView) target;
				pageSliderView.update();
				break;
			case 10:
				PublicationsViewModel publicationsViewModel = (PublicationsViewModel) target;
				Intrinsics.checkNotNullParameter(publicationsViewModel, "this$0");
				publicationsViewModel.reload();
				break;
			case 11:
				HomeFeedRadioPagePreview homeFeedRadioPagePreview = (HomeFeedRadioPagePreview) target;
				Intrinsics.checkNotNullParameter(homeFeedRadioPagePreview, "this$0");
				homeFeedRadioPagePreview.update();
				break;
			case 12:
				ItemAdapter.ItemViewHolder viewHolder = (ItemAdapter.ItemViewHolder) target;
				Intrinsics.checkNotNullParameter(viewHolder, "this$0");
				viewHolder.update();
				break;
			case 13:
				View view = (View) target;
				Intrinsics.checkNotNullParameter(view, "$view");
				// Animates alpha from fully opaque to transparent over 1000 ms at constant speed;
				// the view keeps its visibility and layout space, only its alpha reaches 0.
				ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(1000);
				Intrinsics.checkNotNullExpressionValue(animator, "ofFloat(view, \"alpha\", 1f, 0f).setDuration(1000)");
				animator.setInterpolator(new LinearInterpolator());
				animator.start();
				break;
			case 14:
				RadioController radioController = (RadioController) target;
				Intrinsics.checkNotNullParameter(radioController, "this$0");
				radioController.refresh();
				break;
			case 16:
				FlowBlockListView.Callback flowBlockListViewCallback = (FlowBlockListView.Callback) target;
				// An adapter that is not attached yields null and the list is left alone;
				// otherwise every item is rebound.
				RecyclerView.Adapter adapter = flowBlockListViewCallback.this$0.recyclerView.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case 17:
				ArticleLayoutHolder articleLayoutHolder = (ArticleLayoutHolder) target;
				Intrinsics.checkNotNullParameter(articleLayoutHolder, "this$0");
				// Both invalidate and requestLayout are called so size changes as well as drawing
				// are picked up; the optional caption view gets the same pair when present.
				articleLayoutHolder.articleView.invalidate();
				articleLayoutHolder.articleView.requestLayout();
				TextView textView = articleLayoutHolder.captionView;
				if (textView != null) {
					textView.invalidate();
				}
				TextView textView1 = articleLayoutHolder.captionView;
				if (textView1 != null) {
					textView1.requestLayout();
				}
				break;
			case 18:
				AnimatedPagePreview.Callback animatedPagePreviewCallback = (AnimatedPagePreview.Callback) target;
				AnimatedPagePreview animatedPagePreview = animatedPagePreviewCallback.this$0;
				Objects.requireNonNull(animatedPagePreview);
				animatedPagePreview.animateVisibility(8, 0, 1f, 0f);
				break;
			case 19:
				FeedAdapter feedAdapter = (FeedAdapter) target;
				feedAdapter.refresh();
				break;
			case 20:
				ScreenRequest screenRequest = (ScreenRequest) target;
				// The request builds a router, which is pushed onto the navigator held by the
				// AppContext instance.
				com.bluelinelabs.conductor.Router router = screenRequest.build();
				AppContext.getInstance().getNavigator().push(router);
				break;
			case 21:
				SearchView searchView = (SearchView) target;
				Intrinsics.checkNotNullParameter(searchView, "this$0");
				searchView.refresh();
				break;
			default:
				// Verify every stored session, then record the time of this run.
				al.f_2 sessionMonitor = (al.f_2) target;
				// sessionManager.d() is called before the sessions are read, so the loop sees the
				// map as it stands after that call.
				yk.e_2 sessionManager = (yk.e_2) sessionMonitor.c;
				sessionManager.d();
				// Iterates over a read-only view of the session map; each value is checked in turn
				// on the calling thread.
				for (Object sessionEntry : Collections.unmodifiableMap(sessionManager.c).values()) {
					yk.f_2 storedSession = (yk.f_2) sessionEntry;
					al.i_2 verifier = (al.i_2) sessionMonitor.e;
					Objects.requireNonNull(verifier);
					n_2 session = (n_2) storedSession;
					Objects.requireNonNull(verifier.a);
					// The same auth config is fetched for every session, and a null session is
					// rejected before any client is built.
					TwitterAuthConfig authConfig = yk.m_2.c().d;
					if (session == null) {
						throw new IllegalArgumentException("Session must not be null.");
					}
					// A new HTTP client is built per session, with certificate pinning and an
					// interceptor made from that session and the auth config.
					OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
					clientBuilder.certificatePinner(bl.e_2.a());
					bl.d_2 interceptor = new bl.d_2(session, authConfig);
					clientBuilder.addInterceptor(interceptor);
					OkHttpClient client = clientBuilder.build();
					ConcurrentHashMap services = new ConcurrentHashMap<>();
					Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
					retrofitBuilder.client(client);
					retrofitBuilder.baseUrl("https://api.twitter.com");
					// This Gson instance, with two type adapter factories and one type adapter,
					// backs the Retrofit converter that parses the responses.
					Gson gson = new GsonBuilder().registerTypeAdapterFactory(new o_2())
							.registerTypeAdapterFactory(new dl.p_2())
							.registerTypeAdapter(dl.c_2.class, new dl.d_2()).create();
					Objects.requireNonNull(gson, "gson == null");
					GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
					retrofitBuilder.addConverterFactory(converterFactory);
					Retrofit retrofit = retrofitBuilder.build();
					// The service map is new for each session, so the service is always created
					// here and then read back.
					if (!services.contains(AccountService.class)) {
						services.putIfAbsent(AccountService.class, retrofit.create(AccountService.class));
					}
					AccountService service = (AccountService) services.get(AccountService.class);
					try {
						// execute() makes the request synchronously and blocks this thread; IO and
						// runtime failures are ignored so one failing session doesn't stop the
						// rest from being checked.
						service.verifyCredentials(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE).execute();
					} catch (IOException | RuntimeException ignored) {
					}
				}
				// Reached only after every session has been tried, whether its check succeeded or
				// not.
				al.f_2.a_2 monitorState = sessionMonitor.a;
				Objects.requireNonNull(sessionMonitor.b);
				long currentTimeMillis = System.currentTimeMillis();
				// Both fields are written under the monitorState lock, so a reader holding the
				// same lock sees a and b change together.
				synchronized (monitorState) {
					monitorState.a = false;
					monitorState.b = currentTimeMillis;
				}
				break;
		}
	}
}
