package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowConfig;
import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import layout.ArticleLayoutManager;

/**
 * The reader's profile screen of a smart flow: the user's photo on top of the flow's block list,
 * and a progress indicator while the profile is loaded or saved. Tapping the photo offers to
 * take a new one or pick one from the gallery (app.publications.ClickHandler kind 4, menu
 * accounts_pick_photo, handled by ProfileMenuListener through the flow's listener).
 */
public class ProfileView extends FlowBlockListView {
    /** Mode flag of the profile screen's Kotlin companion; callers only read it. */
    public static final int DEFAULT_FLAG = 0;

    /** The user's photo; the pick-photo menu is anchored to it. */
    public final ImageView photoView;

    /** Shown while the profile loads or saves. */
    public final ProgressBar progressView;

    public ProfileView(Context context) {
        this(context, null);
    }

    public ProfileView(NativeSmartFlow smartFlow, SmartFlowConfig.ContentType contentType,
            FlowEventListener listener, ReadingTracker readingTracker, ArticleLayoutManager articleLayoutManager) {
        this(smartFlow.getContext(), null);
        this.smartFlow = smartFlow;
        this.contentType = contentType;
        this.listener = listener;
        this.readingTracker = readingTracker;
        this.articleLayoutManager = articleLayoutManager;
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = Math.round(96 * context.getResources().getDisplayMetrics().density);
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(View.GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows or hides the progress indicator; the photo can't be changed while loading. */
    public void setLoading(boolean loading) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        photoView.setEnabled(!loading);
    }
}
