/*
 * Builds the post layout and a FlowPresenter over its container, header image and progress bar,
 * then fetches the post's JSON on an io thread, turns it into a Post with Gson and delivers it on
 * the main thread. The presenter field lives from onCreateView until onDestroyView, which destroys
 * it and clears the field.
 */
package app.posts.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.article.view.FlowPresenter;
import app.callbacks2.DispatchingListener;
import app.callbacks4.CallbackDispatcher;
import app.posts.Post;
import app.ui.callbacks.ServiceLocator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The screen of one post: loads it from "posts/{id}" of its service (where app.callbacks4.PostSender
 * sends it) and hands each post that comes to its {@link FlowPresenter} (app.callbacks4.CallbackDispatcher
 * kind 20: bind, then refresh). Arguments: {@link #EXTRA_POST_ID} and, optionally, the service under
 * {@link #EXTRA_SERVICE} (else the current one).
 */
public class Controller extends BaseController {
    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_SERVICE = "service";

    /** The post shown last. */
    @Nullable
    public Post post;
    @Nullable
    public FlowPresenter presenter;

    public Controller(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.post_view, container, false);
        Service service = getService();
        // The presenter is kept in a local for the request's failure handler below and in the
        // field so onDestroyView can release it.
        FlowPresenter presenter = this.presenter = new FlowPresenter(this, service, view.findViewById(R.id.post_container),
                (ImageView) view.findViewById(R.id.post_header), (ProgressBar) view.findViewById(R.id.post_progress));
        // A missing id is still concatenated, so the request path becomes "posts/null".
        String id = getArgs().getString(EXTRA_POST_ID);
        // The request joins the controller's subscription; a success goes to the
        // CallbackDispatcher and a failure to the DispatchingListener that holds the presenter.
        getSubscription().add(new ApiRequest(service, "posts/" + id).get()
                .map(json -> new Gson().fromJson(json, Post.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this), new DispatchingListener(presenter)));
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Nulling the field after destroy makes a later call find nothing and skip the destroy.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        super.onDestroyView(view);
    }

    private Service getService() {
        // A service parcelled in the arguments wins; the current service is used only when none
        // was passed.
        Service service = getArgs().getParcelable(EXTRA_SERVICE);
        return service != null ? service : ServiceLocator.getCurrentService();
    }
}
