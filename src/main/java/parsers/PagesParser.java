package parsers;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.PageLayout;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the page list of an issue (DocumentInfo/Pages of the activation response) while the
 * response is parsed. Each Page element (attributes PageNumber, PageId, PageName, SectionName,
 * Width, Height) becomes a PageLayout, added to pages and, with its section entry, to store. When
 * the Pages element ends, store becomes the item's article store and pages the pages.
 */
public final class PagesParser {
    public final ArticleStore store;
    public final List<PageLayout> pages = new ArrayList<>();

    public PagesParser(final ArticleStore store, String namespace, Element pagesElement) {
        this.store = store;
        pagesElement.getChild(namespace, "Page").setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                PageLayout page = new PageLayout(toInt(attributes.getValue("PageNumber"), pages.size() + 1), attributes.getValue("PageId"));
                page.name = attributes.getValue("PageName");
                page.sectionName = attributes.getValue("SectionName");
                page.width = toInt(attributes.getValue("Width"), 0);
                page.height = toInt(attributes.getValue("Height"), 0);
                pages.add(page);
                store.addPage(page, new ArticleSection(page.number, page.name, page.sectionName, page.width, page.height));
            }
        });
        pagesElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                if (store.item != null && !pages.isEmpty()) {
                    store.item.articleStore = store;
                    if (store.item instanceof Newspaper) {
                        ((Newspaper) store.item).pages.set(pages);
                    }
                }
            }
        });
    }

    static int toInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return (int) Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
