/*
 * Bundles several unrelated jobs behind one Callable. Each constructor stores its argument in
 * input and fixes id, and call switches on id to run the matching job and return its result. The
 * jobs are: querying the catalog database for a service's issue columns, lazily building a library
 * presenter, returning a license unchanged, reloading and sorting library newspapers, converting
 * radio articles, and parsing a JSON file from app storage.
 */
package app.catalog2;

import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.catalog.Catalog;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import filters.NewspaperFilters;
import com.evsanor.dravino.android.core.catalog.books.drm.model.License;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

import feed.ArticleItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import app.injection.AppContext;

import library.LibraryPresenter;
import library.LibraryView;

import app.radio.RadioArticlesPresenter;

import library.MyLibraryModel;
import library.NewspaperSorter;

import vj.Streams;

import refresh.CatalogRefresher;

import kotlin.collections.CollectionsKt;

public final class CatalogCallable implements Callable {
    public final int id;
    public final Object input;

    public CatalogCallable(Catalog catalog) {
        this.id = 0;
        this.input = catalog;
    }

    public CatalogCallable(License license) {
        this.id = 2;
        this.input = license;
    }

    public CatalogCallable(String fileName) {
        this.id = 5;
        this.input = fileName;
    }

    public CatalogCallable(LibraryView libraryView) {
        this.id = 1;
        this.input = libraryView;
    }

    public CatalogCallable(RadioArticlesPresenter radioArticlesPresenter) {
        this.id = 4;
        this.input = radioArticlesPresenter;
    }

    public CatalogCallable(MyLibraryModel myLibraryModel) {
        this.id = 3;
        this.input = myLibraryModel;
    }

    /** Id 6: reads the items of the refresher's catalog (after its load). */
    public CatalogCallable(CatalogRefresher catalogRefresher) {
        this.id = 6;
        this.input = catalogRefresher;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        int i = this.id;
        if (i == 6) {
            return ((CatalogRefresher) this.input).catalog.getItems();
        }
        if (i == 0) {
            Catalog catalog = (Catalog) this.input;
            Objects.requireNonNull(catalog);
            // Restricts rows to the catalog's service and fetches only the seven named columns.
            NewspaperFilter create = NewspaperFilters.create();
            create.setService(catalog.service);
            create.setColumns(new String[]{"cid", "date_activated", "date_latest", "expunge_version", "layout_version", "radio_disabled", "issue_version"});
            return AppContext.get().catalogDatabase().query(create, null);
        } else if (i == 1) {
            LibraryView libraryView = (LibraryView) this.input;
            Intrinsics.checkNotNullParameter(libraryView, "this$0");
            // Presenter is created lazily on first call
            if (libraryView.presenter == null) {
                LibraryPresenter libraryPresenter = new LibraryPresenter(libraryView);
                // start runs before the presenter is stored. If start throws, the field stays null
                // and the next call tries again.
                libraryPresenter.start();
                libraryView.presenter = libraryPresenter;
            }
            return libraryView.presenter;
        } else if (i == 2) {
            // Id 2 does no work and hands back the license it was built with.
            return (License) this.input;
        } else {
            if (i == 3) {
                MyLibraryModel myLibraryModel = (MyLibraryModel) this.input;
                Intrinsics.checkNotNullParameter(myLibraryModel, "this$0");
                // Clears the model's previous sections and items before the newspapers are
                // reloaded.
                myLibraryModel.sections.clear();
                myLibraryModel.items.clear();
                List<Newspaper> newspapers = AppContext.get().myLibrary().getNewspapers();
                ArrayList arrayList = new ArrayList();
                // Copies every newspaper into a new list. sortedWith then returns a separate list
                // ordered by NewspaperSorter, so the library's own list keeps its order.
                for (Object obj : (ArrayList) newspapers) {
                    Newspaper newspaper = (Newspaper) obj;
                    arrayList.add(obj);
                }
                return CollectionsKt.sortedWith(arrayList, new NewspaperSorter());
            } else if (i == 4) {
                RadioArticlesPresenter radioArticlesPresenter = (RadioArticlesPresenter) this.input;
                Intrinsics.checkNotNullParameter(radioArticlesPresenter, "this$0");
                List<ArticleItem> loadedData = radioArticlesPresenter.provider.getLoadedData();
                Intrinsics.checkNotNullExpressionValue(loadedData, "provider.loadedData");
                // Turns the provider's already loaded article items into the presenter's article
                // form.
                return radioArticlesPresenter.toArticles(loadedData);
            } else {
                // Id 5 is the only remaining id a constructor sets. It reads the named file from
                // the app's private storage and parses its text as JSON; a missing file raises an
                // IOException out of call.
                String fileName = (String) this.input;
                return new JsonParser().parse(Streams.read(AppContext.get().context.openFileInput(fileName)).toString());
            }
        }
    }
}
