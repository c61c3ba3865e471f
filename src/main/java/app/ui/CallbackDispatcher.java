/*
 * Routes callbacks from Rx streams, purchase results, preference clicks and view binding to one of
 * many UI and data objects, chosen by the kind code that each constructor stores together with its
 * target. The accept method switches on kind and casts both the target and the incoming value to
 * the types that branch expects, while bindView, apply, onPurchaseFinished and onPreferenceClick
 * each assume one fixed target type. The largest branch, kind 16, replays actions that were queued
 * while offline once connectivity returns. It sends them in a fixed order, so that collections
 * created offline get server ids before the article-collection updates that refer to them.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.Preference;

import app.article.view.FlowPresenter;
import app.callbacks.CacheSaver;
import app.callbacks4.CallbackAdapter;
import app.callbacks4.CollectionsApi;
import app.callbacks4.JsonMapper2;
import app.injection.AppContext;
import app.publications.ClickHandler;
import app.publications.ui.ViewClickHandler;
import app.radio.ui.RadioFragment;
import app.reading.listeners.BookmarkCollectionListener;
import app.reading.listeners.FontScaleSeekBarListener;
import app.reading.listeners.FontSettingsFlow;

import com.google.gson.JsonElement;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.net.ArticleRequests;
import com.evsanor.dravino.android.core.net.CommentRequests;
import com.evsanor.dravino.android.reading.nativeflow.ArticlePopup;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.dravino.android.v2.thumbnail.view.MyLibraryThumbnailView;
import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;

import adapters.BookmarksAdapter;

import di.ArticlesViewModel;

import bookmarks.ArticleUpdate;
import bookmarks.CollectionChange;

import catalog.CatalogPresenter;

import dialogs.CollectionsDialog;

import common.Listeners;

import app.content.ContentSource;

import data.DataManager;
import dialogs.DeleteDataAction;

import library.ItemController;

import events.LibraryItemEvent;
import app.events.LoginEvent;

import feed.CachedFeedProvider;
import feed.CollectionFeedProvider;
import feed.ArticleToolsBlock2;
import feed.ProfileFeedProvider;

import flow.FlowBlockState;

import feed.ArticleCard;
import feed.ArticleItem;
import feeditems.LinkItemData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import json.JsonHelper;

import library.LibraryPresenter;

import menu.ItemAdapter;

import popups.ArticleSelector;

import offline.CommentCompleteHandler;
import offline.CommentErrorHandler;
import offline.CommentSender;
import offline.CommentSuccessHandler;

import pending.ArticleReadTask;
import pending.CommentTask;
import pending.CreateCollectionTask;
import pending.DeleteCollectionTask;
import pending.PendingTask;
import pending.PostCommentTask;
import pending.RenameCollectionTask;
import pending.ReportTask;
import pending.UpdateCollectionsTask;
import pending.VoteTask;

import reader.IssueView;

import ugc.UgcPost;

import support.ErrorDialogs;

import tasks.DetachableTask;

import tracking.ProgressTracker;

import views.ArticleViews;

import io.reactivex.Single;

public final class CallbackDispatcher implements io.reactivex.functions.Consumer, ContentSource.PurchaseListener, io.reactivex.functions.BiFunction, ItemAdapter.ResultCombiner, Preference.OnPreferenceClickListener, ObservableScrollView.ScrollListener {
	/**
	 * Selects the branch in accept and is fixed by the constructor that was used; each kind code
	 * pairs with exactly one target type, and the casts depend on that pairing.
	 */
	public final int kind;
	/**
	 * The object the callback acts on, typed only as Object; every handler casts it back to the
	 * type implied by kind.
	 */
	public final Object target;

	/**
	 * Each constructor binds one argument type to one code; for example, an ArticleSelector yields
	 * kind 19, which accept handles by writing a date into the popup's masthead.
	 */
	public CallbackDispatcher(ArticleSelector articleSelector) {
		this.kind = 19;
		this.target = articleSelector;
	}

	public CallbackDispatcher(BookmarksView bookmarksView) {
		this.kind = 13;
		this.target = bookmarksView;
	}

	public CallbackDispatcher(CacheSaver cacheSaver) {
		this.kind = 11;
		this.target = cacheSaver;
	}

	public CallbackDispatcher(CatalogPresenter catalogPresenter) {
		this.kind = 2;
		this.target = catalogPresenter;
	}

	public CallbackDispatcher(CollectionsDialog collectionsDialog) {
		this.kind = 12;
		this.target = collectionsDialog;
	}

	public CallbackDispatcher(CommentSender commentSender) {
		this.kind = 16;
		this.target = commentSender;
	}

	public CallbackDispatcher(CommentsThreadView commentsThreadView) {
		this.kind = 10;
		this.target = commentsThreadView;
	}

	public CallbackDispatcher(AddCommentView addCommentView) {
		this.kind = 9;
		this.target = addCommentView;
	}

	public CallbackDispatcher(CachedFeedProvider cachedFeedProvider) {
		this.kind = 6;
		this.target = cachedFeedProvider;
	}

	public CallbackDispatcher(Context context) {
		this.kind = 21;
		this.target = context;
	}

	public CallbackDispatcher(ProfileFeedProvider profileFeedProvider) {
		this.kind = 7;
		this.target = profileFeedProvider;
	}

	public CallbackDispatcher(ComposerView composerView) {
		this.kind = 26;
		this.target = composerView;
	}

	public CallbackDispatcher(DetachableTask detachableTask) {
		this.kind = 18;
		this.target = detachableTask;
	}

	public CallbackDispatcher(FlowBlockListView flowBlockListView) {
		this.kind = 14;
		this.target = flowBlockListView;
	}

	public CallbackDispatcher(ArticleToolsBlock articleToolsBlock) {
		this.kind = 17;
		this.target = articleToolsBlock;
	}

	public CallbackDispatcher(FlowPresenter flowPresenter) {
		this.kind = 25;
		this.target = flowPresenter;
	}

	public CallbackDispatcher(FontSettingsFlow fontSettingsFlow) {
		this.kind = 15;
		this.target = fontSettingsFlow;
	}

	public CallbackDispatcher(ArticlePopup articlePopup) {
		this.kind = 5;
		this.target = articlePopup;
	}

	public CallbackDispatcher(ArticlesViewModel articlesViewModel) {
		this.kind = 8;
		this.target = articlesViewModel;
	}

	public CallbackDispatcher(ItemController itemController) {
		this.kind = 24;
		this.target = itemController;
	}

	public CallbackDispatcher(LibraryPresenter libraryPresenter) {
		this.kind = 22;
		this.target = libraryPresenter;
	}

	public CallbackDispatcher(MyLibraryThumbnailView myLibraryThumbnailView) {
		this.kind = 23;
		this.target = myLibraryThumbnailView;
	}

	public CallbackDispatcher(ReaderController readerController) {
		this.kind = 0;
		this.target = readerController;
	}

	public CallbackDispatcher(RadioFragment radioFragment) {
		this.kind = 1;
		this.target = radioFragment;
	}

	public CallbackDispatcher(FragmentActivity activity) {
		this.kind = 20;
		this.target = activity;
	}

	public CallbackDispatcher(MutableLiveData liveData) {
		this.kind = 3;
		this.target = liveData;
	}

	/**
	 * Handles an emitted value according to kind. In some branches the value is ignored (0, 6,
	 * 18); elsewhere it is cast to what that branch expects, such as a Bitmap for 2, a Throwable
	 * for 9, 10 and 21, or a JsonElement for 11 and 17. Kind 11 saves the element under the key
	 * collections_cache, and kind 18 only clears the task's stored disposable.
	 */
	@Override
	public void accept(Object obj) throws IOException {
		int kind = this.kind;
		// The emitted value is not used here; the issue view is refreshed only if one is currently
		// attached.
		if (kind == 0) {
			ReaderController readerController = (ReaderController) this.target;
			IssueView issueView = readerController.issueView;
			if (issueView != null) {
				issueView.refresh();
			}
		} else if (kind == 2) {
			CatalogPresenter catalogPresenter = (CatalogPresenter) this.target;
			// LiveData.setValue has to be called on the main thread, whereas kind 3 uses
			// postValue, which may be called from any thread.
			catalogPresenter.thumbnail.setValue((Bitmap) obj);
		} else if (kind == 3) {
			((MutableLiveData) this.target).postValue((FlowBlockState.Update) obj);
		} else if (kind == 6) {
			CachedFeedProvider cachedFeedProvider = (CachedFeedProvider) this.target;
			// Only records that cached data has been loaded; the emitted value is ignored.
			cachedFeedProvider.cacheLoaded = true;
		} else if (kind == 7) {
			ProfileFeedProvider profileFeedProvider = (ProfileFeedProvider) this.target;
			UgcPost handle = (UgcPost) obj;
			// Emits the single post and then completes the emitter straight away, so its stream
			// delivers at most this one item.
			profileFeedProvider.emitter.onNext(handle);
			profileFeedProvider.emitter.onComplete();
		} else if (kind == 8) {
			ArticlesViewModel articlesViewModel = (ArticlesViewModel) this.target;
			// After a login event, the view model switches to the service that the event carries.
			Service service = ((LoginEvent) obj).service;
			articlesViewModel.updateService(service);
		} else if (kind == 9) {
			AddCommentView addCommentView = (AddCommentView) this.target;
			((Throwable) obj).printStackTrace();
			// The error is printed and the view is told about it only through an empty message on
			// its handler.
			addCommentView.handler.sendEmptyMessage(200005);
		} else if (kind == 10) {
			CommentsThreadView commentsThreadView = (CommentsThreadView) this.target;
			Throwable error = (Throwable) obj;
			// The progress indicator is hidden before the toast appears, so the view does not stay
			// in a loading state after the failure.
			commentsThreadView.progressView.setVisibility(View.GONE);
			Toast.makeText(commentsThreadView.getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		} else if (kind == 11) {
			((CacheSaver) this.target).save((JsonElement) obj, "collections_cache");
		} else if (kind == 12) {
			CollectionsDialog collectionsDialog = (CollectionsDialog) this.target;
			CollectionChange change = (CollectionChange) obj;
			// Only a change with action code 4 closes the dialog and moves the article; any other
			// action is ignored.
			if (change.action == 4) {
				collectionsDialog.dismiss();
				CollectionsDialog.Listener listener = collectionsDialog.listener;
				if (listener != null) {
					Collection collection = change.collection;
					// The listener is assumed to be a BookmarkCollectionListener; it supplies the
					// bookmarks view, service and article id needed to move the article into the
					// chosen collection.
					BookmarkCollectionListener collectionListener = (BookmarkCollectionListener) listener;
					BookmarksView bookmarksView = collectionListener.view;
					Service service = collectionListener.service;
					String articleId = collectionListener.articleId;
					bookmarksView.moveToCollection(service, articleId, collection);
				}
			}
		} else if (kind == 13) {
			BookmarksView bookmarksView = (BookmarksView) this.target;
			ArticleUpdate update = (ArticleUpdate) obj;
			// The list is scrolled to the top before it is checked or changed.
			bookmarksView.recyclerView.scrollToPosition(0);
			BookmarksAdapter adapter = bookmarksView.adapter;
			String articleId = update.article.id;
			ArticleToolsBlock2 provider = adapter.provider;
			boolean found = false;
			// Linear scan for the updated article id; only ArticleCard and LinkItemData items can
			// match, and the loop stops at the first hit.
			for (int i = 0; i < provider.items.size(); i++) {
				ArticleItem item = provider.items.get(i);
				if (item instanceof ArticleCard && articleId.equals(((ArticleCard) item).article.getId())
						|| item instanceof LinkItemData && ((LinkItemData) item).link.id.equals(articleId)) {
					found = true;
					break;
				}
			}
			if (found) {
				// When the article is shown but now belongs to a different collection than the one
				// displayed, it is removed; in either case the empty state is then recomputed.
				if (!bookmarksView.isSameCollection(((CollectionFeedProvider) bookmarksView.adapter.provider).collection, update.collection)) {
					bookmarksView.adapter.removeArticle(update.article.id);
				}
				bookmarksView.updateEmptyState();
			} else {
				// When the article is not in the loaded list, the whole list is reloaded.
				bookmarksView.adapter.reload(false);
			}
		} else if (kind == 14) {
			FlowBlockListView flowBlockListView = (FlowBlockListView) this.target;
			// If no adapter has been set yet there is nothing to refresh.
			if (flowBlockListView.recyclerView.getAdapter() != null) {
				flowBlockListView.recyclerView.getAdapter().notifyDataSetChanged();
			}
		} else if (kind == 16) {
			CommentSender commentSender = (CommentSender) this.target;
			Boolean connected = (Boolean) obj;
			// The current service is needed for every request below; with no service, or while a
			// sync is already running, nothing is sent.
			Service service = AppContext.get().getServiceManager().getCurrentService();
			// Sends the actions that were queued while offline, one task type at a time.
			if (connected && service != null && !commentSender.syncing) {
				// Guards against overlapping syncs. The flag is cleared in finally, so it is
				// released even after an exception, though it covers only the synchronous part:
				// requests subscribed here may still be in flight afterwards.
				commentSender.syncing = true;
				try {
				// Type 0 tasks are read marks; each request is fired and forgotten, and its
				// disposable is kept so the whole batch can be cancelled together.
				for (PendingTask task : commentSender.getPendingTasks(0)) {
					commentSender.disposables.add(ArticleRequests.markRead(task.serviceName, task.getTimestamp(), ((ArticleReadTask) task).getArticleId())
							.subscribe());
				}
				// Each task type is cleared right after its requests are subscribed, not when the
				// server answers.
				ProgressTracker.clearTasks(service, 0);
				List<PendingTask> postTasks = commentSender.getPendingTasks(4);
				if (postTasks.size() > 0) {
					ArrayList requests = new ArrayList<>();
					ArrayList newComments = new ArrayList<>();
					ArrayList existingComments = new ArrayList<>();
					for (PendingTask task : postTasks) {
						PostCommentTask postTask = (PostCommentTask) task;
						// A server id of -1 marks a comment that was never posted, so a post
						// request is built for it; comments with any other id go into
						// existingComments without a request.
						if (postTask.getServerId() == -1L) {
							// Parameters missing from the task default to an empty string.
							requests.add(CommentRequests.post(service,
									JsonHelper.getString(postTask.params, "method", ""), JsonHelper.getString(postTask.params, "issue_id", ""),
									JsonHelper.getString(postTask.params, "parent_comment_id", ""), postTask.getArticleId(),
									JsonHelper.getString(postTask.params, "subject", ""), postTask.getText(), JsonHelper.getString(postTask.params, "opinion_text", ""),
									JsonHelper.getString(postTask.params, "opinion_id", ""), JsonHelper.getString(postTask.params, "attachments", "")));
							newComments.add(postTask);
						} else {
							existingComments.add(postTask);
						}
					}
					io.reactivex.disposables.CompositeDisposable disposables = commentSender.disposables;
					// Combines the results of all post requests with the new and existing comment
					// lists.
					CommentCompleteHandler zipper = new CommentCompleteHandler(commentSender, newComments, existingComments);
					Single single;
					// When every pending comment already has a server id, no requests exist; the
					// same zipper still runs on an empty result array so that the success path is
					// reached. For example, three tasks that all have ids lead to zipper receiving
					// Object[0].
					if (requests.isEmpty()) {
						single = Single.just(new Object[0]).map(zipper);
					} else {
						// Zip subscribes to every post request and calls zipper once with an array
						// of all their results; if any request fails, the error goes to onError
						// instead.
						single = new io.reactivex.internal.operators.single.SingleZipIterable<>(requests, zipper);
					}
					CommentSuccessHandler onSuccess = new CommentSuccessHandler(commentSender, existingComments, service);
					CommentErrorHandler onError = new CommentErrorHandler(commentSender);
					// One observer carries both the success and error handlers; adding it to the
					// composite lets it be disposed with the rest.
					io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
					single.subscribe(observer);
					disposables.add(observer);
					ProgressTracker.clearTasks(service, 4);
				}
				List<PendingTask> createTasks = commentSender.getPendingTasks(8);
				// Maps each offline create task's local id, as a string, to the id the server
				// assigns to the new collection.
				HashMap createdIds = new HashMap<>();
				new ArrayList<>();
				for (PendingTask task : createTasks) {
					PendingTask createTask = (CreateCollectionTask) task;
					// blockingGet waits for each create to finish before the next one starts, so
					// every new server id is in createdIds before the update loop reads it. A
					// failure throws here and skips all later steps.
					JsonElement element = CollectionsApi.createCollection(service, JsonHelper.getString(createTask.params, "title", ""),
							JsonHelper.getBoolean(createTask.params, "is_public", false)).blockingGet();
					createdIds.put(String.valueOf(createTask.id), JsonHelper.readString(element.getAsJsonObject(), "id"));
				}
				ProgressTracker.clearTasks(service, 8);
				// Type 7 tasks rename collections that already exist on the server.
				for (PendingTask task : commentSender.getPendingTasks(7)) {
					RenameCollectionTask renameTask = (RenameCollectionTask) task;
					commentSender.disposables.add(CollectionsApi.renameCollection(service, renameTask.collectionId, JsonHelper.getString(renameTask.params, "title", ""),
							JsonHelper.getBoolean(renameTask.params, "is_public", false)).subscribe());
				}
				ProgressTracker.clearTasks(service, 7);
				for (PendingTask task : commentSender.getPendingTasks(5)) {
					UpdateCollectionsTask updateTask = (UpdateCollectionsTask) task;
					// The collections parameter is a comma-separated list of server ids;
					// duplicates collapse in the set.
					List<String> collections = Arrays.asList(updateTask.params.get("collections").getAsString().split(","));
					HashSet<String> collectionSet = new HashSet<>(collections);
					HashSet<String> collectionIds = new HashSet<>(collectionSet);
					// Offline collection ids are local create-task ids; each one found in
					// createdIds adds its server id, and ids not found are dropped. For example,
					// collections "12,15", offline "7" and createdIds {7→40} send {12, 15, 40}.
					List<String> offlineCollections = Arrays.asList(updateTask.params.get("offline_collections").getAsString().split(","));
					for (String offlineId : new HashSet<>(offlineCollections)) {
						if (createdIds.containsKey(offlineId)) {
							collectionIds.add((String) createdIds.get(offlineId));
						}
					}
					commentSender.disposables.add(CollectionsApi.updateArticleCollections(service, updateTask.articleId, collectionIds).subscribe());
				}
				ProgressTracker.clearTasks(service, 5);
				// Deletes run after the updates, so an article can still be assigned to a
				// collection that is deleted in the same pass.
				for (PendingTask task : commentSender.getPendingTasks(6)) {
					DeleteCollectionTask deleteTask = (DeleteCollectionTask) task;
					commentSender.disposables.add(CollectionsApi.deleteCollection(service, deleteTask.collectionId).subscribe());
				}
				ProgressTracker.clearTasks(service, 6);
				// Votes on comments; a missing vote parameter defaults to 0.
				for (PendingTask task : commentSender.getPendingTasks(1)) {
					VoteTask voteTask = (VoteTask) task;
					commentSender.disposables.add(CommentRequests.vote(service, voteTask.commentId, task.getTimestamp(),
							JsonHelper.getInt(voteTask.params, "vote", 0)).subscribe());
				}
				ProgressTracker.clearTasks(service, 1);
				// The votes on articles (taskmodels.CommentTask, one per article).
				for (PendingTask task : commentSender.getPendingTasks(PendingTask.TYPE_ARTICLE_VOTE)) {
					taskmodels.CommentTask articleVote = (taskmodels.CommentTask) task;
					commentSender.disposables.add(ArticleRequests.vote(service, articleVote.articleId, task.getTimestamp(),
							articleVote.getVoteType()).subscribe());
				}
				ProgressTracker.clearTasks(service, PendingTask.TYPE_ARTICLE_VOTE);
				// Reports on comments; a missing report parameter defaults to 0.
				for (PendingTask task : commentSender.getPendingTasks(2)) {
					ReportTask reportTask = (ReportTask) task;
					commentSender.disposables.add(CommentRequests.report(service, reportTask.commentId, task.getTimestamp(),
							JsonHelper.getInt(reportTask.params, "report", 0)).subscribe());
				}
				ProgressTracker.clearTasks(service, 2);
				// Marks comment threads as read, identified by issue and article id taken from the
				// task parameters.
				for (PendingTask task : commentSender.getPendingTasks(3)) {
					PendingTask commentTask = (CommentTask) task;
					commentSender.disposables.add(CommentRequests.markThreadRead(service,
							JsonHelper.getString(commentTask.params, "issue_id", ""), JsonHelper.getString(commentTask.params, "article_id", ""), task.getTimestamp()).subscribe());
				}
				ProgressTracker.clearTasks(service, 3);
				// Either preference causes the offline draft to be loaded; only postDraft is
				// passed on to OfflinePostSender.
				boolean saveDraft = AppContext.get().getUserSettings().preferences.getBoolean("save_offline_post_draft", false);
				boolean postDraft = AppContext.get().getUserSettings().preferences.getBoolean("post_offline_post", false);
				if (saveDraft || postDraft) {
					io.reactivex.disposables.CompositeDisposable disposables = commentSender.disposables;
					DataManager loader = DataManager.INSTANCE;
					// The callable runs DataManager when the Single is subscribed, and its result
					// is mapped through JsonMapper2 before reaching OfflinePostSender.
					Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(loader).map(JsonMapper2.INSTANCE);
					OfflinePostSender onSuccess = new OfflinePostSender(commentSender, postDraft, service);
					// Errors from loading the draft go to RxJava's global error hook rather than
					// to a local handler.
					io.reactivex.functions.Consumer onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING;
					io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
					single.subscribe(observer);
					disposables.add(observer);
					// The post-on-reconnect flag is reset as soon as the load is subscribed, while
					// the save-draft preference is left unchanged.
					AppContext.get().getUserSettings().setPostOfflinePost(false);
				}
				} catch (Exception e) {
					// Caught, so the connectivity stream lives on; the tasks not cleared are sent on the next reconnect.
					e.printStackTrace();
				} finally {
					commentSender.syncing = false;
				}
			}
		} else if (kind == 17) {
			// The response's collections array replaces the article's collections, and the
			// bookmark indicator is then redrawn from them.
			ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) this.target;
			JsonElement element = (JsonElement) obj;
			articleToolsBlock.article.setCollections(element.getAsJsonObject().getAsJsonArray("collections"));
			articleToolsBlock.updateBookmark();
		} else if (kind == 18) {
			((DetachableTask) this.target).disposable = null;
		} else if (kind == 19) {
			PopupWindow popup = (ArticleSelector) this.target;
			Date date = (Date) obj;
			// If the masthead date view is not in the popup content, the date is dropped.
			TextView view = (TextView) popup.getContentView().findViewById(R.id.mast_head_date);
			if (view != null) {
				// The pattern comes from a string resource and is formatted with the device's
				// default locale.
				String format = popup.getContentView().getContext().getString(R.string.date_format_1);
				Locale locale = Locale.getDefault();
				view.setText(new SimpleDateFormat(format, locale).format(date));
			}
		} else if (kind == 21) {
			// The error is printed and a generic error dialog is shown for the stored context,
			// with null as the dialog's first argument.
			Context context = (Context) this.target;
			((Throwable) obj).printStackTrace();
			ErrorDialogs.show(null, context);
		} else if (kind == 22) {
			LibraryPresenter libraryPresenter = (LibraryPresenter) this.target;
			Boolean value = (Boolean) obj;
			// Any non-null Boolean, true or false, rebuilds the library state; only null is
			// ignored.
			if (value != null) {
				libraryPresenter.state.setValue(libraryPresenter.buildState());
			}
		} else if (kind == 23) {
			MyLibraryThumbnailView thumbnailView = (MyLibraryThumbnailView) this.target;
			Boolean isSelected = (Boolean) obj;
			ImageView view = (ImageView) thumbnailView.findViewById(R.id.thumbnail);
			View frame = thumbnailView.findViewById(R.id.thumbnail_frame);
			// A downloaded thumbnail gets a selected background plus a grey tint when selected,
			// and both are removed when it is deselected; a thumbnail that is not downloaded only
			// gets or loses a green tint.
			if (thumbnailView.isDownloaded) {
				if (isSelected) {
					Context context = thumbnailView.getContext();
					frame.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.downloaded_publication_bg_selected));
					// blendARGB with -1, which is opaque white as an ARGB int, at ratio 0.6 moves
					// the grey 60% toward white; MULTIPLY then darkens the image only slightly by
					// that light color.
					view.setColorFilter(androidx.core.graphics.ColorUtils.blendARGB(androidx.core.content.ContextCompat.getColor(thumbnailView.getContext(), R.color.grey_3), -1, 0.6F),
							PorterDuff.Mode.MULTIPLY);
				} else {
					frame.setBackground(null);
					view.clearColorFilter();
				}
			} else {
				if (isSelected) {
					view.setColorFilter(androidx.core.graphics.ColorUtils.blendARGB(androidx.core.content.ContextCompat.getColor(thumbnailView.getContext(), R.color.dravino_main_green), -1, 0.6F),
							PorterDuff.Mode.MULTIPLY);
				} else {
					view.clearColorFilter();
				}
			}
		} else if (kind != 24) {
			// Kind 25 reaches this branch, while kind 24 takes the final else.
			FlowPresenter flowPresenter = (FlowPresenter) this.target;
			ArticleViews.Item item = (ArticleViews.Item) obj;
			// A null item adds nothing; otherwise the new view is inserted at the position the
			// presenter reports.
			if (item != null) {
				View view = flowPresenter.createView(item);
				int position = flowPresenter.getInsertPosition();
				flowPresenter.container.addView(view, position);
			}
		} else {
			ItemController itemController = (ItemController) this.target;
			LibraryItemEvent event = (LibraryItemEvent) obj;
			Newspaper item = event.item;
			// currentItem is set before the state is emitted, so any observer that reads it while
			// handling onNext sees the event's item.
			itemController.currentItem = item;
			itemController.itemState.onNext(event.state);
		}
	}

	/**
	 * Expects the FontSettingsFlow target of kind 15 and wires the seek bar and the increase and
	 * decrease buttons inside the given view.
	 */
	@Override
	public void bindView(View view) {
		FontSettingsFlow fontSettingsFlow = (FontSettingsFlow) this.target;
		SeekBar bar = (SeekBar) view.findViewById(R.id.am_font_current);
		bar.setOnSeekBarChangeListener(new FontScaleSeekBarListener(bar, fontSettingsFlow));
		// Both button handlers receive the seek bar itself, so they act on the bar and its change
		// listener rather than on the settings directly.
		view.findViewById(R.id.am_font_increase).setOnClickListener(new ViewClickHandler(bar));
		view.findViewById(R.id.am_font_decrease).setOnClickListener(new ClickHandler(bar));
		// The stored font scale is relative to the middle of the seek bar.
		int middle = (bar.getMax() + 1) / 2;
		// For example, with a maximum of 10 the middle is (10 + 1) / 2 = 5, so a stored scale of
		// -2 gives progress 3; with a maximum of 9 the middle is also 5.
		bar.setProgress(AppContext.get().getUserSettings().getFontScale() + middle);
	}

	/**
	 * BiFunction for the ArticlePopup target of kind 5. It stores the second JSON in jsonData
	 * before updateItems reads it, and returns the first JSON unchanged to the stream.
	 */
	@Override
	public Object apply(Object obj, Object obj2) {
		ArticlePopup articlePopup = (ArticlePopup) this.target;
		JsonElement jsonElement = (JsonElement) obj;
		JsonElement jsonElement2 = articlePopup.jsonData = (JsonElement) obj2;
		articlePopup.updateItems(jsonElement.getAsJsonObject().get("collections").getAsJsonArray(), jsonElement2);
		return jsonElement;
	}

	/**
	 * For the RadioFragment target of kind 1, a successful purchase refreshes the catalog unless a
	 * refresh is already running; a failed purchase does nothing.
	 */
	@Override
	public void onPurchaseFinished(boolean value) {
		RadioFragment radioFragment = (RadioFragment) this.target;
		if (value) {
			CatalogPresenter viewModel = radioFragment.viewModel;
			if (!viewModel.refreshing) {
				viewModel.refresh();
			}
		}
	}

	/**
	 * For the activity target of kind 20, it shows a dialog offering three levels of data clearing
	 * and hands the delete button to DeleteDataAction.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		FragmentActivity activity = (FragmentActivity) this.target;
		String[] options = {activity.getString(R.string.pref_clear_data_cache), activity.getString(R.string.pref_clear_data_cache_and_downloads), activity.getString(R.string.pref_clear_data_full)};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Dravino_Info_Dialog_Alert);
		builder.setCancelable(true);
		builder.setTitle(R.string.pref_application_data_management);
		// Single-choice list without a preselected item.
		builder.setSingleChoiceItems(options, -1, null);
		builder.setPositiveButton(R.string.btn_delete, new DeleteDataAction(activity));
		builder.setNegativeButton(R.string.btn_cancel, Listeners.NOOP);
		builder.show();
		// Returning true tells the preference framework that the click has been handled.
		return true;
	}
}
