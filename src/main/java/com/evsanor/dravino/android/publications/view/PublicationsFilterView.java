package com.evsanor.dravino.android.publications.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog2.CatalogCategory;
import app.catalog2.CountryInfo;
import app.catalog2.Language;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.BookCategory;
import com.evsanor.dravino.android.publications.model.Region;
import com.icck.Elespectador.R;

/**
 * The choice list of one filter facet (categories, countries, languages, regions, book genres),
 * shown over a publications list when a filter button is clicked: a header with the facet's
 * name and icon, the list of choices ({@code publications_filter_items_view}, its adapter set by
 * the screen) and a clear button. On large screens it opens expanded, as a panel under the
 * button that opened it; otherwise it slides up over the list. The choice made goes to the
 * {@link Listener}; a click outside the panel closes it.
 */
public class PublicationsFilterView extends FrameLayout {

    public static final class Constants {
        /** View type of a choice row. */
        public static final int ITEM_VIEW_TYPE = 0;

        private Constants() {
        }
    }

    /** What the screen does with the choice made. */
    public interface Listener {
        void onCategorySelected(CatalogCategory category, NewspaperFilter filter);

        void onCountrySelected(CountryInfo country, NewspaperFilter filter);

        void onLanguageSelected(Language language, NewspaperFilter filter);

        void onRegionSelected(Region region);

        void onBookCategorySelected(BookCategory category, NewspaperFilter filter);

        /** The clear button: drop the facet's choice. */
        void onClear();
    }

    /** Told when a catalog entry of the list is picked as a category. */
    public interface PublicationsFilterCallback {
        void onCategorySelected(CatalogItem category, NewspaperFilter filter);
    }

    private Listener listener;
    public PublicationsFilterCallback callback;
    /** The filter the shown choices refine. */
    public NewspaperFilter filter;

    private final LinearLayout container;
    private final TextView headerView;
    private final RecyclerView itemsView;

    public PublicationsFilterView(Context context) {
        this(context, null);
    }

    public PublicationsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        container = new LinearLayout(context);
        container.setId(R.id.publications_filter_container);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClickable(true);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding / 2, padding, padding / 2);
        headerView = new TextView(context);
        headerView.setId(R.id.publications_filter_header);
        headerView.setCompoundDrawablePadding(padding / 2);
        header.addView(headerView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView clear = new TextView(context);
        clear.setId(R.id.publications_filter_clear);
        clear.setText(R.string.publications_filter_clear);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Listener current = getListener();
                if (current != null) {
                    current.onClear();
                }
            }
        });
        header.addView(clear, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        itemsView = new RecyclerView(context);
        itemsView.setId(R.id.publications_filter_items_view);
        itemsView.setLayoutManager(new LinearLayoutManager(context));
        container.addView(itemsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        boolean expanded = isExpanded();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                expanded ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics())
                        : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                expanded ? Gravity.TOP | Gravity.START : Gravity.BOTTOM);
        addView(container, params);

        // A click beside the panel closes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        setVisibility(GONE);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The panel that holds header and choices (placed under the opening button when expanded). */
    public ViewGroup getContainer() {
        return container;
    }

    public RecyclerView getItemsView() {
        return itemsView;
    }

    /** Large screens (600dp and wider) show the choices as a panel under the button. */
    public boolean isExpanded() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The facet's name, with [icon] before it when given. */
    public void setHeader(String title, Drawable icon) {
        headerView.setText(title);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : headerView.getLineHeight(),
                    icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : headerView.getLineHeight());
        }
        headerView.setCompoundDrawables(icon, null, null, null);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
