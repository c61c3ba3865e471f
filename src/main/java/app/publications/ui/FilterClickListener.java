/*
 * Turns a tap on a filter button into a one-shot event on a shared LiveData. The kind fixed at
 * construction picks which FilterListItem subclass onClick builds from the stored filter, the
 * stored list and the tapped view. The item is posted to the model's state and then replaced by
 * null at once, so the state holds it only while it is being dispatched. Kinds 1 and 4 first wrap
 * each CatalogCategory as a HubItem.Category, and the other kinds pass the list through as given.
 * The fields are final, so one instance always posts the same kind of item.
 */
package app.publications.ui;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.callbacks2.StateSource;
import app.catalog2.CatalogCategory;
import catalog.filter.BookCategoryItem;
import catalog.filter.CategoryItem;
import catalog.filter.CountryItem;
import catalog.filter.HubCategoryItem;
import catalog.filter.LanguageItem;
import catalog.filter.FilterListItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.publications.view.PublicationsToolbar;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Posts the chosen filter list to the model's state and clears it right after.
 */
public final class FilterClickListener implements View.OnClickListener {

    /**
     * Source of the MutableLiveData that every click writes to; the listener only writes to that
     * state and never reads its value.
     */
    public final StateSource model;
    public final NewspaperFilter filter;
    /**
     * Element type depends on kind: kinds 1 and 4 iterate it as CatalogCategory, and the other
     * kinds hand the list unchanged to the item they build.
     */
    public final List items;
    /**
     * Chooses the branch in onClick: 1 builds a HubCategoryItem, 2 a CountryItem, 3 a LanguageItem
     * and 4 a CategoryItem. 0 and any other value build a BookCategoryItem.
     */
    public final int kind;

    /**
     * Every branch of this switch assigns the same three fields, so kind matters only later in
     * onClick. Any value other than 2 or 3 falls into the first branch.
     */
    public FilterClickListener(StateSource model, NewspaperFilter filter, List counties, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
            default:
                this.model = model;
                this.filter = filter;
                this.items = counties;
                break;
            case 2:
                this.model = model;
                this.filter = filter;
                this.items = counties;
                break;
            case 3:
                this.model = model;
                this.filter = filter;
                this.items = counties;
                break;
        }
    }

    /**
     * Fixes kind at 4. The list comes first here, unlike in the other constructor, so argument
     * order decides which constructor runs.
     */
    public FilterClickListener(List items, StateSource state, NewspaperFilter filter) {
        kind = 4;
        this.items = items;
        this.model = state;
        this.filter = filter;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                StateSource model = this.model;
                NewspaperFilter filter = this.filter;
                List items = this.items;

                int t0 = PublicationsListToolbar.DEFAULT_MODE;
                // Null checks run at click time, not at construction, so a null model, filter or
                // list given to a constructor only fails when the user taps.
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNullParameter(filter, "$filter");
                Intrinsics.checkNotNullParameter(items, "$bookCategories");
                MutableLiveData<FilterListItem> state = model.getState();
                Intrinsics.checkNotNullExpressionValue(view, "view");
                // setValue dispatches to active observers right away on the calling thread, which
                // must be the main thread. Resetting to null on the next line keeps an observer
                // that attaches later from receiving this click again, so observers have to ignore
                // null.
                state.setValue(new BookCategoryItem(filter, items, view));
                model.getState().setValue(null);
                break;
            case 1:
                StateSource model1 = this.model;
                NewspaperFilter filter1 = this.filter;
                List category = this.items;

                int t1 = PublicationsToolbar.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(model1, "$model");
                Intrinsics.checkNotNullParameter(filter1, "$filter");
                Intrinsics.checkNotNullParameter(category, "$categories");
                MutableLiveData<FilterListItem> state1 = model1.getState();
                // Sizes the new list from the source's size, or from 10 when the source is not a
                // Collection, then wraps each element in order. An element that is not a
                // CatalogCategory fails the cast inside the loop.
                ArrayList<HubItem.Category> categories = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(category, 10));
                for (CatalogCategory info : (Iterable<CatalogCategory>) category) {
                    categories.add(new HubItem.Category(info));
                }
                Intrinsics.checkNotNullExpressionValue(view, "view");
                // Receives the wrapped categories, not the raw list the listener holds.
                state1.setValue(new HubCategoryItem(filter1, categories, view));
                model1.getState().setValue(null);
                break;
            case 2:
                StateSource model2 = this.model;
                NewspaperFilter filter2 = this.filter;
                List items2 = this.items;

                int t2 = PublicationsToolbar.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(model2, "$model");
                Intrinsics.checkNotNullParameter(filter2, "$filter");
                Intrinsics.checkNotNullParameter(items2, "$countries");
                MutableLiveData<FilterListItem> state2 = model2.getState();
                Intrinsics.checkNotNullExpressionValue(view, "view");
                state2.setValue(new CountryItem(filter2, items2, view));
                model2.getState().setValue(null);
                break;
            case 3:
                StateSource model3 = this.model;
                NewspaperFilter filter3 = this.filter;
                List items3 = this.items;

                int t3 = PublicationsToolbar.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(model3, "$model");
                Intrinsics.checkNotNullParameter(filter3, "$filter");
                Intrinsics.checkNotNullParameter(items3, "$languages");
                MutableLiveData<FilterListItem> state3 = model3.getState();
                Intrinsics.checkNotNullExpressionValue(view, "view");
                state3.setValue(new LanguageItem(filter3, items3, view));
                model3.getState().setValue(null);
                break;
            case 4:
                List items4 = this.items;
                StateSource state4 = this.model;
                NewspaperFilter filter4 = this.filter;

                int t4 = PublicationsToolbar.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(state4, "$model");
                Intrinsics.checkNotNullParameter(filter4, "$filter");
                // Unlike the other kinds, a null list is not an error here. The click is ignored
                // and nothing is posted, not even the null reset.
                if (items4 != null) {
                    MutableLiveData<FilterListItem> state5 = state4.getState();
                    ArrayList<HubItem.Category> categoryList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items4, 10));
                    for (CatalogCategory categoryCatalogInfo : (Iterable<CatalogCategory>) items4) {
                        categoryList.add(new HubItem.Category(categoryCatalogInfo));
                    }
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    // Same wrapping as kind 1, but the wrapped list goes into a CategoryItem
                    // instead of a HubCategoryItem.
                    state5.setValue(new CategoryItem(filter4, categoryList, view));
                    state4.getState().setValue(null);
                    break;
                } else return;
            // Reached for kind 0 and for any kind above 4; builds the same BookCategoryItem as
            // case 0.
            default:
                StateSource model5 = this.model;
                NewspaperFilter filter5 = this.filter;
                List category1 = this.items;

                int t5 = PublicationsToolbar.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(model5, "$model");
                Intrinsics.checkNotNullParameter(filter5, "$filter");
                Intrinsics.checkNotNullParameter(category1, "$bookCategories");
                MutableLiveData<FilterListItem> state6 = model5.getState();
                Intrinsics.checkNotNullExpressionValue(view, "view");
                state6.setValue(new BookCategoryItem(filter5, category1, view));
                model5.getState().setValue(null);
                break;
        }
    }
}
