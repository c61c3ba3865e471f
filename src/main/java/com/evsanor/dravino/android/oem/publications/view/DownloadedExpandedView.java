package com.evsanor.dravino.android.oem.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.icck.Elespectador.R;

import java.util.List;

import app.callback.BoundCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The downloaded issues, listed in full: the list, or a placeholder while there are none
 * (app.callback.BoundCallback kind 0 switches between them as the downloads change).
 */
public class DownloadedExpandedView extends FrameLayout {
    public static final int DEFAULT_STATE = 0;

    private final DownloadedView.DownloadsAdapter adapter = new DownloadedView.DownloadsAdapter();
    private Disposable downloads;

    public DownloadedExpandedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.downloaded_expanded_view, this, true);
        RecyclerView list = findViewById(R.id.downloads_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    /** Shows each list {@code source} emits, until the view is detached. */
    public void bind(Observable<? extends List<?>> source) {
        unbind();
        downloads = source.observeOn(AndroidSchedulers.mainThread()).subscribe(new BoundCallback(this, adapter));
    }

    @Override
    protected void onDetachedFromWindow() {
        unbind();
        super.onDetachedFromWindow();
    }

    private void unbind() {
        if (downloads != null) {
            downloads.dispose();
            downloads = null;
        }
    }
}
