/*
 * LiveData observer that forwards search result lists into a SearchPagerAdapter's sections. Kind 0
 * passes the items of a first-page ArticlesSearchResult to the Articles section. Any other kind
 * passes a Success list to the Books section. Null resources and every non-Success state are
 * ignored.
 */
package app.publications.hub;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult;

import com.evsanor.dravino.android.core.Resource;

import java.util.List;

public final class SearchResultsObserver
  implements Observer {
  public final int kind;
  public final SearchPagerAdapter adapter;

  public SearchResultsObserver(SearchPagerAdapter searchPagerAdapter, int kind) {
    this.kind = kind;
    this.adapter = searchPagerAdapter;
  }

  @Override
  public final void onChanged(Object p02) {
    switch (this.kind) {
      case 0: {
        SearchPagerAdapter searchPagerAdapter = this.adapter;
        Resource p = (Resource) p02;
        if (p == null) {
          return;
        } else if (p instanceof Resource.Success) {
          ArticlesSearchResult result = (ArticlesSearchResult) p.getData();
          // Only a first page of article results updates the articles section
          if (result != null && result.getStartOffset() == 0) {
            ArticlesSearchResult result1 = (ArticlesSearchResult) p.getData();
            // The data is read again here; its item list may be null and is passed to
            // updateSections as is.
            List list = result1 == null ? null : result1.getItems();
            searchPagerAdapter.updateSections(list, SearchPagerAdapter.ResultsSection.Articles);
          } else {
            return;
          }
        } else {
          return;
        }
        break;
      }
      default: {
        SearchPagerAdapter searchPagerAdapter = this.adapter;
        Resource p = (Resource) p02;
        if (p == null) {
          return;
        } else if (p instanceof Resource.Success) {
          // The data is cast to List without a check, and a null list is passed on unchanged.
          final List list = (List) ((Resource.Success) p).data;
          searchPagerAdapter.updateSections(list, SearchPagerAdapter.ResultsSection.Books);
        } else {
          return;
        }
        break;
      }
    }
    return;
  }
}
