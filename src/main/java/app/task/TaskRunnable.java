/*
 * An RxJava Action that runs one of ten fixed jobs on the object given to its constructor. Each
 * constructor pairs one target type with a kind from 0 to 9, and run() switches on kind to cast
 * target back and act on it. The jobs cover download state, newspaper refresh and sync, host
 * discovery, feed resets, thumbnail loading, issue reloads, draft tracking, page data building and
 * article read milestones. Apart from the app-wide AppContext singleton, the kinds share no state.
 */
package app.task;

import app.callbacks.ResultCallback;
import app.callbacks2.HubViewModel;
import app.callbacks4.ImageUrls;
import services.HostResolver;
import app.catalog.BundleViewModel;
import app.article.view.ArticlesHolder;
import app.injection.AppContext;

import analytics.PaymentTracker;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.net.DiscoveryRequest;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowController;

import posts.PostDraftEditor;

import toolbar.ToolbarModel;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;
import model.HostListener;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import publication.hub.PublicationViewModel;

import com.evsanor.dravino.android.core.ReadingPrefs;

import java.util.ArrayList;
import java.util.Objects;

public final class TaskRunnable implements io.reactivex.functions.Action {

    // selects which target action run() performs
    public final int kind;
    /**
     * Typed by kind; a target whose type does not match its kind would fail the cast in run().
     */
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 only clears the download task's running flag.
            case 0: {
                ((DownloadTask)target).running = false;
                return;
            }
            case 1: {
                Newspaper newspaper = (Newspaper)target;
                // A null newspaper makes this action do nothing.
                if (newspaper == null) return;
                newspaper.updater.refresh();
                return;
            }
            case 2: {
                // Kind 2 asks the delivery-queue endpoint for a host and hands each parsed "host"
                // element's text to a HostListener bound to the resolver.
                HostResolver resolver = (HostResolver)target;
                byte[] key = HostResolver.aesKey;
                // Throws NullPointerException on a null resolver before any request is built.
                Objects.requireNonNull(resolver);
                String url = String.format("https://%s/%s/DeliveryQueue.ashx", "dq.service.example ", DiscoveryRequest.hosts.get(DiscoveryRequest.hostKey));
                DiscoveryRequest request = new DiscoveryRequest("dq-discovery", false, false);
                // A single attempt; a failed request is not retried.
                request.retry = false;
                request.root.getChild("host").setEndTextElementListener(new HostListener(resolver));
                try {
                    // Both timeout arguments are 30 * 1000 = 30000 ms. Any failure is swallowed,
                    // so a failed discovery never fails the action.
                    request.send(AppContext.getInstance().getSession().getService(), url, 30 * 1000, 30 * 1000);
                } catch (Exception exception) {
                    // ignore
                }
                return;
            }
            case 3: {
                PublicationViewModel publicationViewModel = (PublicationViewModel)target;
                Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
                // The feed state is reset before clear() drops the view model's disposables.
                publicationViewModel.feedState = PublicationViewModel.FeedState.None;
                publicationViewModel.disposables.clear();
                return;
            }
            case 4:
                BundleViewModel viewModel = (BundleViewModel)target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Service service = AppContext.getInstance().getSession().getService();
                // Without a session service nothing is fetched or posted.
                if (service == null) return;
                // blockingGet() blocks the calling thread until the thumbnail Single emits or
                // throws.
                String thumbnailUrl = ImageUrls.fetchThumbnailUrls(service).blockingGet();
                viewModel.titleLiveData.postValue(thumbnailUrl);
                return;
            case 5: {
                ToolbarModel toolbarModel = (ToolbarModel)target;
                Intrinsics.checkNotNullParameter(toolbarModel, "this$0");
                // Two passes: first collect the non-hidden newspapers, then sync each. With items
                // A, B (hidden), C, only A and C are synced. Every item must be a Newspaper or the
                // cast throws.
                Iterable items = toolbarModel.items;
                ArrayList visible = new ArrayList<>();
                for (Object item : items) {
                    if (!((Newspaper)item).hidden) {
                        visible.add(item);
                    }
                }
                for (Newspaper newspaper : (ArrayList<Newspaper>)visible) {
                    newspaper.sync();
                }
                return;
            }
            case 6: {
                HubViewModel hubViewModel = (HubViewModel)target;
                Intrinsics.checkNotNullParameter(hubViewModel, "this$0");
                // Reloads issues using the search text currently held by the filter controller.
                hubViewModel.loadIssues(hubViewModel.filterController.searchQuery.text);
                return;
            }
            case 7: {
                PostDraftEditor postDraft = (PostDraftEditor)target;
                Objects.requireNonNull(postDraft);
                // The post is tracked as "added" before its draft is loaded.
                AppContext.getInstance().analytics.track(postDraft.post, "added");
                io.reactivex.Single observable = postDraft.repository.load(postDraft.draftId, postDraft.post.getId());
                ResultCallback resultCallback = new ResultCallback(postDraft);
                // ResultCallback runs when the load succeeds; subscribe() starts the load and the
                // returned Disposable is not kept.
                new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(observable, resultCallback).subscribe();
                return;
            }
            case 8: {
                SmartFlowController controller = (SmartFlowController)target;
                SmartFlowController.Data data = controller.data;
                // Each store section becomes an object with PageNumber, PageName, w, h and
                // SectionName. A section whose put() throws is logged and skipped while the rest
                // are still added. With no store, json becomes "[]".
                JSONArray pageArray = new JSONArray();
                ArticleStore store = controller.store;
                if (store != null) {
                    for (ArticleSection section : store.getSections()) {
                        JSONObject page = new JSONObject();
                        try {
                            page.put("PageNumber", section.pageNumber);
                            page.put("PageName", section.pageName);
                            page.put("w", section.size.width);
                            page.put("h", section.size.height);
                            page.put("SectionName", section.sectionName);
                            pageArray.put(page);
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                data.json = pageArray.toString();
                SmartFlowController.Data pageData = controller.data;
                ArticleStore articleStore = controller.store;
                // Without a store the page list is empty rather than null.
                pageData.pages = articleStore != null ? controller.convertPages(articleStore.getPageIds()) : new ArrayList<>();
                // ready is set last, after both json and pages have been assigned.
                controller.data.ready = true;
                return;
            }
            default: {
                // Default, reached only by kind 9, counts an article read and fires each read
                // milestone once.
                ArticlesHolder holder = (ArticlesHolder)target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                ReadingPrefs prefs = AppContext.getInstance().getReadingPrefs();
                // A missing count starts at 0, so the first read stores 1; apply() saves in the
                // background.
                int read = prefs.preferences.getInt("article_reads_count", 0) + 1;
                prefs.preferences.edit().putInt("article_reads_count", read).apply();
                // At 30 or more with the 30 flag unset, only thirty reads is tracked. Otherwise
                // the ten-reads event fires once when the count is 10 or more. A count of 10
                // tracks ten; a count of 30 on first reaching it tracks thirty and skips the ten
                // check.
                if (read < 30 || prefs.preferences.getBoolean("article_30_reads", false)) {
                    if (read >= 10) {
                        if (!prefs.preferences.getBoolean("article_10_reads", false)) {
                            holder.getTracker().trackTenReads();
                            prefs.preferences.edit().putBoolean("article_10_reads", true).apply();
                        }
                    }
                } else {
                    holder.getTracker().trackThirtyReads();
                    prefs.preferences.edit().putBoolean("article_30_reads", true).apply();
                }
                // Set whether or not a milestone fired.
                holder.readCounted = true;
                return;
            }
        }
    }

    public TaskRunnable(DownloadTask downloadTask) {
        this.kind = 0;
        this.target = downloadTask;
    }

    public TaskRunnable(Newspaper newspaper) {
        this.kind = 1;
        this.target = newspaper;
    }

    public TaskRunnable(PublicationViewModel publicationViewModel) {
        this.kind = 3;
        this.target = publicationViewModel;
    }

    public TaskRunnable(HostResolver hostResolver) {
        this.kind = 2;
        this.target = hostResolver;
    }

    public TaskRunnable(ArticlesHolder articlesHolder) {
        // No case matches 9, so this target is handled by the default branch.
        this.kind = 9;
        this.target = articlesHolder;
    }

    public TaskRunnable(HubViewModel hubViewModel) {
        this.kind = 6;
        this.target = hubViewModel;
    }

    public TaskRunnable(ToolbarModel toolbarModel) {
        this.kind = 5;
        this.target = toolbarModel;
    }

    public TaskRunnable(PostDraftEditor postDraftEditor) {
        this.kind = 7;
        this.target = postDraftEditor;
    }

    public TaskRunnable(BundleViewModel bundleViewModel) {
        this.kind = 4;
        this.target = bundleViewModel;
    }

    public TaskRunnable(SmartFlowController smartFlowController) {
        this.kind = 8;
        this.target = smartFlowController;
    }
}
