package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks2.FilterSource;
import app.home.ThemedListPopupWindow;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.localstore.ViewMode;
import com.evsanor.dravino.android.publications.model.RegionsInfo;
import com.icck.Elespectador.R;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The toolbar of a publications or issues list: a bar with the back button, the list's title,
 * the search button and the grid/list switch, above the filter buttons of
 * {@link PublicationsToolbar}. Changes the user makes here (another filter, another view mode,
 * a click on the filter) go to the {@link DetailsListener}.
 */
public class PublicationsListToolbar extends PublicationsToolbar {

    public static final int DEFAULT_MODE = 0;
    /** The sort popup starts closed. */
    public static final int DEFAULT_STATE = 0;

    /** What the list screen does with the toolbar's changes. */
    public interface DetailsListener {
        /** The list's filter was changed here (for example its sort order): show the list for it. */
        void onFilterSelected(NewspaperFilter filter);

        /** Grid or list was picked. */
        void onModeSelected(ViewMode mode);

        /** The filter was clicked: open its filter page. */
        void onFilterClick(NewspaperFilter filter);
    }

    private DetailsListener detailsListener;
    /** Run by the back button; null: the button does nothing. */
    public Function0<Unit> onNavigationClick;
    /** The sort choices while they are shown. */
    public ThemedListPopupWindow sortPopup;
    /** The menu popup while it is shown. */
    public ThemedListPopupWindow popupWindow;
    /** The entries of the menu popup (app.ui.click.TaggedClickListener2 kind 17 lists them), in order. */
    public final List<String> menuSource = new java.util.ArrayList<>();

    public final ImageView backButton;
    public final TextView titleView;
    public final ImageView searchButton;
    public final ImageView modeButton;
    private ViewMode mode = ViewMode.Grid;

    public PublicationsListToolbar(Context context) {
        this(context, null);
    }

    public PublicationsListToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);

        backButton = new ImageView(context);
        backButton.setId(R.id.publications_toolbar_back);
        backButton.setContentDescription(context.getString(R.string.publications_toolbar_back));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Function0<Unit> action = onNavigationClick;
                if (action != null) {
                    action.invoke();
                }
            }
        });
        bar.addView(backButton, new LayoutParams(size, size));

        titleView = new TextView(context);
        titleView.setId(R.id.publications_toolbar_title);
        titleView.setSingleLine(true);
        bar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        searchButton = new ImageView(context);
        searchButton.setId(R.id.publications_toolbar_search);
        searchButton.setContentDescription(context.getString(R.string.publications_toolbar_search));
        bar.addView(searchButton, new LayoutParams(size, size));

        modeButton = new ImageView(context);
        modeButton.setId(R.id.publications_toolbar_mode);
        modeButton.setContentDescription(context.getString(R.string.publications_toolbar_mode));
        modeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = mode == ViewMode.Grid ? ViewMode.List : ViewMode.Grid;
                DetailsListener current = detailsListener;
                if (current != null) {
                    current.onModeSelected(mode);
                }
            }
        });
        bar.addView(modeButton, new LayoutParams(size, size));

        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailsListener current = detailsListener;
                if (current != null && filter != null) {
                    current.onFilterClick(filter);
                }
            }
        });
        addView(bar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public DetailsListener getDetailsListener() {
        return detailsListener;
    }

    public void setDetailsListener(DetailsListener listener) {
        this.detailsListener = listener;
    }

    /** The back button runs [action]. */
    public void setOnBackClickListener(Function0<Unit> action) {
        this.onNavigationClick = action;
    }

    public void setSearchIconVisible(boolean visible) {
        searchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The search button runs [listener]. */
    public void setOnSearchClickListener(OnClickListener listener) {
        searchButton.setOnClickListener(listener);
    }

    /** The list now shows [filter]: the title follows it. */
    public void applyFilter(NewspaperFilter filter) {
        this.filter = filter;
        titleView.setText(filter.title);
    }

    /**
     * Shows [filter] before any result is there: its title and the extra filter buttons
     * ([extraItems]) and, when known, the regions; the facet buttons come with the result.
     */
    public void bindState(FilterSource source, NewspaperFilter filter, List<?> extraItems, RegionsInfo regions) {
        applyFilter(filter);
        update(source, filter, null, null, null, regions, extraItems, screenType, null, Collections.emptyList());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sortPopup != null) {
            sortPopup.dismiss();
            sortPopup = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
