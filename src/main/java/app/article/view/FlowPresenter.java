package app.article.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.callback.BoundCallback;
import app.callbacks2.DispatchingListener;
import app.posts.Post;
import app.subscription.DispatchRunnable;
import app.ui.CallbackDispatcher;
import headers.HeaderLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import views.ArticleViews;
import wg.FlowFinisher;

/**
 * Shows a post in a screen's container: its header picture, then one view per item of its body,
 * added as the items come ({@link ArticleViews#items}) before the progress bar at the end of the
 * container, which shows how many are out. {@link #bind} takes the post, {@link #refresh} shows it
 * anew (app.callbacks4.CallbackDispatcher kind 20). When all items are out the run ends
 * ({@link FlowFinisher}: {@link #complete} then {@link #finish}); an error is toasted.
 */
public class FlowPresenter {

    /** The screen's view group the post's views go in; the progress bar is its last child. */
    public final ViewGroup container;

    private final BaseController host;
    private final Service service;
    private final ImageView headerView;
    private final ProgressBar progressBar;
    private final List<View> itemViews = new ArrayList<>();
    private final CompositeDisposable headerLoads = new CompositeDisposable();

    @Nullable
    private Post post;
    @Nullable
    private Disposable run;

    public FlowPresenter(BaseController host, Service service, ViewGroup container, ImageView headerView, ProgressBar progressBar) {
        this.host = host;
        this.service = service;
        this.container = container;
        this.headerView = headerView;
        this.progressBar = progressBar;
    }

    /** The activity of the screen; null while the screen is not attached. */
    @Nullable
    public Activity getActivity() {
        return host.getActivity();
    }

    /** The post the next {@link #refresh} shows. */
    public void bind(Post post) {
        this.post = post;
    }

    /** Shows the bound post anew; a run still under way is dropped. */
    public void refresh() {
        finish();
        headerLoads.clear();
        for (View view : itemViews) {
            container.removeView(view);
        }
        itemViews.clear();
        Post post = this.post;
        if (post == null) {
            complete();
            return;
        }
        if (post.header != null && post.header.getImagePath() != null) {
            headerView.setVisibility(View.VISIBLE);
            HeaderLoader.Header header = post.header;
            // The picture's address is the image server's base URL followed by the header's path
            // (the same step as app.reading.listeners.UiActionHandler kind 4, which can't be used
            // here until its own missing classes exist).
            headerLoads.add(new HeaderLoader(service).imageServer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(imageServer -> {
                        Activity activity = getActivity();
                        if (activity != null) {
                            Glide.with(activity).load(imageServer.baseUrl + header.getImagePath()).into(headerView);
                        }
                    }, new DispatchingListener(this)));
        } else {
            headerView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        FlowFinisher.Result result = new FlowFinisher.Result();
        run = ArticleViews.items(post, new BoundCallback(this, progressBar))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this), new DispatchingListener(this), new DispatchRunnable(new FlowFinisher(this, result)));
    }

    /** The view of {@code item}, kept so the next refresh can take it out again. */
    public View createView(ArticleViews.Item item) {
        View view = ArticleViews.createView(container, item);
        itemViews.add(view);
        return view;
    }

    /** Where the next item's view goes: before the progress bar, or at the end without one. */
    public int getInsertPosition() {
        int index = container.indexOfChild(progressBar);
        return index < 0 ? container.getChildCount() : index;
    }

    /** All items are out: the progress bar goes. */
    public void complete() {
        progressBar.setVisibility(View.GONE);
    }

    /** Ends the current run (its stream is let go); the header's load goes on. */
    public void finish() {
        if (run != null) {
            run.dispose();
            run = null;
        }
    }

    /** The screen is going: every load is let go. */
    public void destroy() {
        finish();
        headerLoads.clear();
    }
}
