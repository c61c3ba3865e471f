package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowConfig;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.articles.Article;
import app.articles.ArticleAction;
import app.articlepreview.ArticleFeedAdapter;
import app.feed2.FeedAdapter;
import app.injection.AppComponent;
import app.injection.AppContext;
import app.reading.ArticleArgs;
import app.reading.listeners.CategoryUpdater;
import app.reading.listeners.FlowEventListener;
import app.ui.callbacks.ServiceLocator;
import catalog.CatalogSection;
import comments.Comment;
import comments.CommentItem;
import errors.ErrorInfo;
import feed.CategoryFeedProvider;
import layout.ArticleLayoutManager;

/**
 * The feed of one category (a home feed section) in a smart flow (NewsfeedFragment pushes it):
 * the category's title on top, then its articles, loaded page by page from the category's feed
 * (CategoryFeedProvider), shown by the article feed's holders (ArticleFeedAdapter: cards, ad slots, the
 * feed's end). After each load the list goes back to where the reader left this category
 * and the empty text shows when there is nothing to read (CategoryUpdater kind 0). An article tapped
 * opens in the flow.
 */
public class CategoryView extends DataProviderView {

    /** Where the reader left each category's list: category id -> key of the article on top (for the app's run). */
    public static final class PositionStore {
        public final Map<String, String> positions = new HashMap<>();
    }

    /** The sections the reader opened up or folded in a category's list (by section id). */
    public static final class State {
        public final Set<String> expanded = new HashSet<>();
        public final Set<String> collapsed = new HashSet<>();
    }

    /** The category shown: its id (the section's slug, as in its feed's path) and its name. */
    public static final class Category {
        public final String id;
        public final String name;

        public Category(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final PositionStore POSITIONS = new PositionStore();

    public final PositionStore positionStore = POSITIONS;
    public final State state = new State();
    public final Category category;
    /** The category's feed. */
    public final CategoryFeedProvider dataProvider;
    /** The category's title (and icon) on top; it shrinks as the header collapses (AppBarOffsetListener kind 0). */
    /** The header is fully collapsed. */
    public boolean collapsed;
    /** The category's menu (its entries dismiss it once picked: app.callbacks4.CallbackAdapter). */
    public final PopupWindow popupMenu;

    public CategoryView(NativeSmartFlow flow, SmartFlowPresenter.Mode mode, ArticleArgs args, LifecycleOwner owner,
            ViewModel viewModel, HomeFeedSection section, String name) {
        super(flow, SmartFlowConfig.ContentType.Category, null, null,
                AppContext.getInstance().appComponent.articleLayoutManagerProvider.get());
        Context context = getContext();
        Service service = AppContext.getInstance().serviceManager().getCurrentService();
        dataProvider = new CategoryFeedProvider(service, section, section.slug);
        category = new Category(section.slug, name != null ? name : dataProvider.displayName);
        popupMenu = menuPopup;

        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        titleContainer.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        icon.setId(R.id.iv_icon);
        iconView = icon;
        icon.setVisibility(GONE);
        titleContainer.addView(icon);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setText(category.name);
        titleContainer.addView(title);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The list starts below the title once the title has been measured.
        titleContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = bottom - top;
            if (recyclerView.getPaddingTop() != height) {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), height, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                recyclerView.setClipToPadding(false);
            }
        });

        listener = new FeedFlowListener(flow, this);
        adapter = new FeedAdapter(dataProvider, new ArticleFeedAdapter(), listener, null, articleLayoutManager, mode, false, null, null, null);
        adapter.setOnLoadedCallback(new CategoryUpdater(this, 0));
        recyclerView.setAdapter(adapter);
        adapter.loadItems(false, false);
    }

    /** The category shown (its id names it in the sections' open/folded state). */
    public Category getSection() {
        return category;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Remembers the article on top, to come back to it when the category is shown again.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            Article top = adapter.getArticleAt(((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
            if (top != null) {
                positionStore.positions.put(category.id, top.getKey());
            }
        }
        super.onDetachedFromWindow();
    }
}
