/*
 * Holds a newspaper filter, the language choices and their View. As in the country entry, the
 * wildcard list is cast, not copied, so caller and item share it.
 */
package catalog.filter;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.catalog2.Language;

public final class LanguageItem extends FilterListItem {
    public final NewspaperFilter filter;
    public final List<Language> languages;
    public final View view;

    public LanguageItem(NewspaperFilter newspaperFilter, List<? extends Language> list, View view) {
        this.filter = newspaperFilter;
        this.languages = (List<Language>) list;
        this.view = view;
    }
}
