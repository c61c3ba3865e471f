package app.articlepreview;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import ads.AdvertisementViewBuilder;

import app.reading.listeners.FlowEventListener;

import app.social.PlaceholderViewHolder;

import layout.ArticleLayoutManager;

import ep.odyssey.ReadingTracker;

import feeditems.AdItem;

/**
 * Placeholder holder that shows one advertisement built by the given builder.
 */
public final class AdViewHolder extends PlaceholderViewHolder<AdItem> {
    public final View view;
    public final AdvertisementViewBuilder advertisementViewBuilder2;

    public AdViewHolder(View view, AdvertisementViewBuilder builder) {
        super(view);

        this.view = view;
        this.advertisementViewBuilder2 = builder;
    }

    /**
     * Builds the ad view from item.advertisement on every bind and puts it in the root in place
     * of the one bound before (a rebound row shows one banner). The
     * root must be a ViewGroup; FeedAdapter supplies an AdWrapper.
     */
    @Override
    public void bind(Service service, AdItem item, FlowEventListener listener, ReadingTracker readingTracker,
                     ArticleLayoutManager articlePreviewLayoutManager, SmartFlowPresenter.Mode mode) {
        ((ViewGroup) view).removeAllViews();
        ((ViewGroup) view).addView(advertisementViewBuilder2.createView(view.getContext(), item.advertisement, null, null, null, null));
    }

    @Override
    public void onRecycle() {

    }
}
