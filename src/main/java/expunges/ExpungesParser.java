package expunges;

import android.sax.Element;
import android.sax.EndTextElementListener;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import articles.ArticleIndex;

/**
 * Reads the withdrawn articles of an issue (DocumentInfo/Expunges of the activation response):
 * the text of each Expunge element is an article id, recorded in the ArticleIndex of the item.
 */
public final class ExpungesParser {
    public final MyLibraryItem item;

    public ExpungesParser(final MyLibraryItem item, String namespace, Element expungesElement) {
        this.item = item;
        expungesElement.getChild(namespace, "Expunge").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String text) {
                if (!TextUtils.isEmpty(text)) {
                    ArticleIndex.expunge(item, text.trim());
                }
            }
        });
    }
}
