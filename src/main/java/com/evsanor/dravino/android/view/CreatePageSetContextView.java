package com.evsanor.dravino.android.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Issue;
import com.evsanor.dravino.android.core.Service;
import com.icck.Elespectador.R;

import flow.SmartFlowController;
import listeners.PageSetContextListener;
import menu.ItemAdapter;
import menu.ItemListAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The page menu of the article popup when page sets are on (no article): the page's title, the
 * menu's entries, and, when saving is allowed, "Save to collection" for this page, which goes to
 * the popup's listener (its collection dialog for the page).
 */
public class CreatePageSetContextView extends LinearLayout {
    /**
     * What a reading context that shows the page menu is told of it; a context that needs none of
     * it (app.articledetails.ReadingContextListener) implements nothing.
     */
    public interface Listener {
    }

    public final Issue issue;
    public final int pageNumber;
    public final SmartFlowController controller;
    public final PageSetContextListener listener;
    public final Service service;

    public CreatePageSetContextView(Context context, List<ItemAdapter> items, Issue issue, int pageNumber,
                                    SmartFlowController controller, PageSetContextListener listener,
                                    Service service, boolean canSave) {
        super(context);
        this.issue = issue;
        this.pageNumber = pageNumber;
        this.controller = controller;
        this.listener = listener;
        this.service = service;
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(context.getString(R.string.page_view) + " " + pageNumber);
        title.setPadding(24, 24, 24, 12);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (items != null && !items.isEmpty()) {
            ListView list = new ListView(context);
            list.setAdapter(new ItemListAdapter(context, items));
            addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (canSave) {
            Button save = new Button(context);
            save.setText(R.string.save_to_collection);
            save.setOnClickListener(v -> listener.onSavePages(Collections.singleton(pageNumber), controller));
            addView(save, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
