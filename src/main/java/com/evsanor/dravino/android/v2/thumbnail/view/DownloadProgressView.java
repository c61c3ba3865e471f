package com.evsanor.dravino.android.v2.thumbnail.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.callbacks2.DispatchingListener;
import app.publications.ClickHandler;
import download.DownloadController;
import io.reactivex.disposables.Disposable;
import thumbnails.ThumbnailRequest;

/**
 * The download badge of a thumbnail: an icon (lock, download, cloud, ready, stop) over a progress
 * ring shown while the issue downloads. {@link #bind} follows a {@link DownloadController}'s states
 * ({@link DispatchingListener} kind 18 draws them); a tap runs the {@link #request}'s click
 * ({@link ClickHandler} kind 13).
 */
public class DownloadProgressView extends FrameLayout {

    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    /** The icon's height (px) when idle. */
    public static final int iconSize = Math.round(24 * DENSITY);
    /** The icon's height (px) inside the progress ring while downloading. */
    public static final int downloadingIconSize = Math.round(14 * DENSITY);
    /** How much narrower (px) than tall the icon is drawn. */
    public static final int iconWidthInset = Math.round(2 * DENSITY);

    public final ImageView icon;
    /** The icon's tint (a color resource) in every state but a ready download that needs nothing (green). */
    public int iconColor = android.R.color.white;
    public final ProgressBar progressBar;
    @Nullable
    public DownloadController controller;
    /** What a tap opens (null: a tap does nothing). */
    @Nullable
    public ThumbnailRequest request;
    @Nullable
    private Disposable subscription;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        icon = new ImageView(context);
        addView(icon, new LayoutParams(iconSize - iconWidthInset, iconSize, Gravity.CENTER));
        setOnClickListener(new ClickHandler(this));
    }

    /** Shows [controller]'s download from now on (the one shown before is dropped). */
    public void bind(@Nullable DownloadController controller) {
        unbind();
        this.controller = controller;
        if (controller != null) {
            subscription = controller.states().subscribe(new DispatchingListener(this));
        }
    }

    /** Stops following the download. */
    public void unbind() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        controller = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (controller != null && subscription == null) {
            subscription = controller.states().subscribe(new DispatchingListener(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }
}
