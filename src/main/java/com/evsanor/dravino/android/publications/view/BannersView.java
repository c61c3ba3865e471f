package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.injection.AppContext;
import app.publications.hub.BannersAdapter;

/**
 * The banners above the publications (app.publications.hub.BannersAdapter: the hotspot services
 * banner), tracked with the app's analytics tracker. A tap on a banner tells {@link #getListener()},
 * looked up at the time of the tap (what app.publications.ui.BannersListenerAdapter does; that
 * first-commit class is not in the build yet); nothing happens while none is set.
 */
public class BannersView extends RecyclerView {

    /** Told when a banner is tapped. */
    public interface Listener {
        void onBannerAction();
    }

    @Nullable
    private Listener listener;

    public BannersView(Context context) {
        this(context, null);
    }

    public BannersView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new BannersAdapter(AppContext.getInstance().getAnalyticsTracker(), () -> {
            Listener current = listener;
            if (current != null) {
                current.onBannerAction();
            }
        }));
    }

    @Nullable
    public Listener getListener() {
        return listener;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }
}
