package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.view.View;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowConfig;

import app.reading.listeners.FlowEventListener;
import ep.odyssey.ReadingTracker;
import layout.ArticleLayoutManager;

/**
 * A flow screen over a feed (its data provider) with a header on top: the title row
 * ({@link #titleContainer}) and the icon beside it ({@link #iconView}), which shrink and fade as the
 * header's app bar collapses (app.reading.listeners.HeaderLayoutListener, AppBarOffsetListener).
 * CategoryView is one.
 */
public class DataProviderView extends FlowBlockListView {
    /** The title row of the header; set by the subclass that builds the header. */
    public LinearLayout titleContainer;
    /** The header's icon (R.id.iv_icon); set by the subclass that builds the header. */
    public View iconView;

    public DataProviderView(NativeSmartFlow smartFlow, SmartFlowConfig.ContentType contentType,
            FlowEventListener listener, ReadingTracker readingTracker, ArticleLayoutManager articleLayoutManager) {
        super(smartFlow, contentType, listener, readingTracker, articleLayoutManager);
    }
}
