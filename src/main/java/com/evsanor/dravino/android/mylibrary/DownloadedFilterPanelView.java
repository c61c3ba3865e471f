package com.evsanor.dravino.android.mylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.List;

import app.callbacks4.CallbackDispatcher;
import catalog.filter.FilterItem;
import filters.FilterPanel;

/**
 * The filters of the downloaded issues in my library: a {@link FilterPanel} whose picks come back
 * to this view (its listener is app.callbacks4.CallbackDispatcher kind 5, owned by this view).
 */
public class DownloadedFilterPanelView extends FrameLayout {

    /** The filter selected when the panel is first shown: the first one. */
    public static final int DEFAULT_INDEX = 0;

    public final FilterPanel panel;

    public DownloadedFilterPanelView(Context context) {
        this(context, null);
    }

    public DownloadedFilterPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        panel = new FilterPanel(context);
        panel.listener = new CallbackDispatcher(this);
        addView(panel);
    }

    /** Shows {@code filters}; the one at {@link #DEFAULT_INDEX} starts selected. */
    public void setFilters(List<FilterItem> filters) {
        panel.setItems(filters);
        if (filters.size() > DEFAULT_INDEX && filters.get(DEFAULT_INDEX).view != null) {
            filters.get(DEFAULT_INDEX).view.setSelected(true);
        }
    }
}
