package app.social;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import app.callback.BoundCallback;
import app.callbacks4.ImageUrls;
import app.callbacks4.SocialProfileRequests;
import app.channels.ChannelItem;
import app.data.QueryHolder;
import app.reading.listeners.FlowEventListener;
import app.ui.click.TaggedClickListener;
import comments.ImageUrl;
import ep.odyssey.ReadingTracker;
import feed.ArticleItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import layout.ArticleLayoutManager;
import social.ProfileInfo;

/**
 * A channel's header row in a feed (view type 3, layout channel_header): the channel's name and
 * subscriber count, its subscribe button and its follow button (app.publications.ui.ViewClickHandler
 * kind 8 sends follow/unfollow). A tap on the row opens the channel's own feed (TaggedClickListener
 * kind 23); its picture is loaded by BoundCallback kind 23. While attached, the row follows the channel's subscription changes
 * (SubscriptionAttachListener: PageEvents, app.content.DispatchingConsumer kind 16 rebinds it).
 */
public class ChannelHeaderViewHolder extends PlaceholderViewHolder<ArticleItem> {
    public static final int VIEW_TYPE = 3;
    public static final int DEFAULT_STATE = 0;

    public final ImageView imageView;
    public final TextView titleView;
    public final LoadingButton subscribeButton;
    public final LoadingButton followButton;
    /** The channel shown; null until bound. */
    public ChannelItem item;
    /** The service the channel's requests go to. */
    public Service service;
    /** The PageEvent subscription of the attached row. */
    public Disposable subscription;
    public View.OnAttachStateChangeListener attachListener;

    public ChannelHeaderViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.channel_header_image);
        titleView = itemView.findViewById(R.id.channel_header_title);
        subscribeButton = itemView.findViewById(R.id.channel_header_subscribe);
        followButton = itemView.findViewById(R.id.channel_header_follow);
    }

    @Override
    public void bind(Service service, ArticleItem model, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode mode) {
        this.service = service;
        if (model instanceof ChannelItem) {
            item = (ChannelItem) model;
        }
        if (attachListener != null) {
            itemView.removeOnAttachStateChangeListener(attachListener);
        }
        attachListener = new SubscriptionAttachListener(this, listener);
        itemView.addOnAttachStateChangeListener(attachListener);
        bind(listener);
        // The channel's picture ("imageId" of its profile) on the service's image server (BoundCallback kind 23).
        if (item != null && item.channel.info.data.has("imageId")) {
            ImageUrls.fetchImageUrls(service).map(ImageUrl::new).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BoundCallback(this, item.channel.info.data.get("imageId").getAsString()), Throwable::printStackTrace);
        }
    }

    /** Shows the channel's current state (again after a subscription change). */
    public void bind(FlowEventListener listener) {
        if (item == null) {
            return;
        }
        Context context = itemView.getContext();
        String name = item.channel.info.data.has("name") ? item.channel.info.data.get("name").getAsString() : null;
        titleView.setText(TextUtils.isEmpty(name) ? item.id : name);
        boolean subscribed = item.channel.subscription.subscribed;
        subscribeButton.setText(context.getString(subscribed ? R.string.channel_unsubscribe : R.string.channel_subscribe)
                + " (" + context.getString(R.string.channel_subscribers, item.channel.subscription.subscribers.count) + ")");
        subscribeButton.setOnClickListener(v -> toggleSubscription());
        followButton.setText(item.active ? R.string.following : R.string.follow);
        followButton.setOnClickListener(new app.publications.ui.ViewClickHandler(this));
        itemView.setOnClickListener(new TaggedClickListener(this, listener));
    }

    /**
     * Subscribes to the channel, or unsubscribes: the button shows loading until the answer's
     * PageEvent comes back (DispatchingConsumer kind 16 re-enables it); a failed request re-enables it.
     */
    public void toggleSubscription() {
        subscribeButton.setEnabled(false);
        subscribeButton.setLoading(true);
        String action = item.channel.subscription.subscribed ? "unsubscribe" : "subscribe";
        SocialProfileRequests.getProfileItem(service, item.id, action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> { }, error -> {
                    subscribeButton.setEnabled(true);
                    subscribeButton.setLoading(false);
                });
    }

    /** The follow request's answer (ViewClickHandler kind 8): the channel's new followed state; the follow button takes taps again. */
    public void onFollowed(ProfileInfo info) {
        item.active = info.subscribed;
        followButton.setText(item.active ? R.string.following : R.string.follow);
        onFollowFailed(null);
    }

    /** A failed follow request: the followed state stays, the follow button takes taps again. */
    public void onFollowFailed(Throwable error) {
        followButton.setEnabled(true);
        followButton.setLoading(false);
    }

    /** Opens the channel's own feed: the flow's query becomes the channel's profile query. */
    public void openChannel(Context context, FlowEventListener listener) {
        if (item == null || listener == null) {
            return;
        }
        QueryHolder query = QueryHolder.createProfileQuery(item.id);
        if (query != null) {
            listener.onQueryChanged(query.toString());
        }
    }
}
