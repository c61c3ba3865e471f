/*
 * Binds a home-feed categories item to a row whose CategoriesView the caller supplies, and whose
 * title view is found in the row itself. Every bind sets the title text, the title's visibility
 * and the category list. A recycled row therefore keeps nothing from the item it showed before.
 */
package holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.view.CategoriesView;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import com.icck.Elespectador.R;

import java.util.List;

import app.reading.listeners.FlowEventListener;
import app.social.PlaceholderViewHolder;
import blocks.CategoriesItem;
import ep.odyssey.ReadingTracker;
import layout.ArticleLayoutManager;

/**
 * The home feed's categories section (view type 23, R.layout.publications_section): the section's
 * title and the categories in its {@link CategoriesView}.
 */
public class CategoriesHolder extends PlaceholderViewHolder<CategoriesItem> {

    public final CategoriesView categoriesView;
    public final TextView titleView;

    public CategoriesHolder(View itemView, CategoriesView categoriesView) {
        super(itemView);
        this.categoriesView = categoriesView;
        this.titleView = itemView.findViewById(R.id.publications_section_title);
    }

    @Override
    public void bind(Service service, CategoriesItem item, FlowEventListener flowEventListener, ReadingTracker readingTracker,
                     ArticleLayoutManager layoutManager, SmartFlowPresenter.Mode smartFlowState) {
        titleView.setText(item.title);
        // TextUtils.isEmpty is true for both null and "". With no title the view is GONE, so it
        // takes up no space, and a later item that has a title makes it VISIBLE again.
        titleView.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
        // The cast to a list of HubItem.Category is unchecked, and the list is handed to
        // CategoriesView as it stands.
        categoriesView.setCategories((List<HubItem.Category>) item.categories);
    }
}
