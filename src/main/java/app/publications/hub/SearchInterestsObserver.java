/*
 * LiveData observer for a SearchResultsArticlesAdapter, with kind choosing the stream. Kind 0
 * takes a Boolean reset event; on true it clears the view model's reset signal and empties the
 * whole list. Any other kind takes an interests result and inserts an interests section item, then
 * an InterestsHeader item below the search header and books rows, adding only those not already
 * present. Null, empty, Error or Empty results clear the interests section instead.
 */
package app.publications.hub;

import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView;

import app.callbacks2.ArticleSearchViewModel;
import feeditems.ArticleSections;
import com.evsanor.dravino.android.core.Resource;
import viewmodel.FeedItemViewModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SearchInterestsObserver
  implements Observer {
  public final int kind;
  public final SearchResultsArticlesAdapter adapter;

  public SearchInterestsObserver(SearchResultsArticlesAdapter searchResultsArticlesAdapter, int kind) {
    this.kind = kind;
    this.adapter = searchResultsArticlesAdapter;
  }

  @Override
  public final void onChanged(Object p02) {
    switch (this.kind) {
      case 0: {
        final SearchResultsArticlesAdapter searchResultsArticlesAdapter = this.adapter;
        final Boolean unitEvent = (Boolean) p02;
        // Null and false are ignored; only an explicit true resets.
        if (Boolean.TRUE.equals(unitEvent)) {
          final ArticleSearchViewModel viewModel = searchResultsArticlesAdapter.viewModelRef.get();
          // viewModelRef.get() can return null, so the signal is reset only when both the view
          // model and its signal exist.
          if (viewModel != null && viewModel.resetSignal != null) {
            viewModel.resetSignal.setValue(null);
          }
          // The size is read before clear() because the removal notice needs the old count.
          // extraItemCount is zeroed since no extra rows remain.
          int n = searchResultsArticlesAdapter.items.size();
          searchResultsArticlesAdapter.items.clear();
          searchResultsArticlesAdapter.notifyItemRangeRemoved(0, n);
          searchResultsArticlesAdapter.extraItemCount = 0;
        }
        break;
      }
      default: {
        SearchResultsArticlesAdapter searchResultsArticlesAdapter = this.adapter;
        Resource resourceP = (Resource) p02;
        if (resourceP instanceof Resource.Success) {
          Resource.Success successP = (Resource.Success) resourceP;
          Collection<?> collectionP = (Collection<?>) successP.data;
          int noResults;
          if (collectionP == null || collectionP.isEmpty()) {
            noResults = 1;
          } else {
            noResults = 0;
          }
          if (noResults != 0) {
            searchResultsArticlesAdapter.clearInterestSection();
          } else {
            int offset;
            if (searchResultsArticlesAdapter.hasSearchHeader()) {
              // Base offset 2 skips the search header rows.
              offset = 2;
            } else {
              offset = 0;
            }
            // Interests go after the books section and its header when those are shown
            List<FeedItemViewModel> items = searchResultsArticlesAdapter.items;
            boolean booksShown = false;
            if (!items.isEmpty()) {
              Iterator<FeedItemViewModel> item = items.iterator();
              for (;;) {
                if (!item.hasNext()) {
                  break;
                }
                if (searchResultsArticlesAdapter.isBooksHeaderItem(item.next())) {
                  booksShown = true;
                  break;
                }
              }
            }
            // A present books header means the books section and header take two more rows. For
            // example, a search header plus books gives offset 4.
            if (booksShown) {
              offset += 2;
            }
            items = searchResultsArticlesAdapter.items;
            // Stays true only when no interest item exists yet, meaning the section item still has
            // to be added.
            boolean interestAdded = true;
            if (!items.isEmpty()) {
              Iterator<FeedItemViewModel> item2 = items.iterator();
              for (;;) {
                if (!item2.hasNext()) {
                  break;
                }
                if (searchResultsArticlesAdapter.isInterestItem(item2.next())) {
                  interestAdded = false;
                  break;
                }
              }
            }

            int insertedCount = 0;
            if (interestAdded) {
              // Create new section header item and add
              ArticleSections section = new ArticleSections(ArticleSections.SectionType.SEARCH_INTERESTS);
              FeedItemViewModel interestHeader = new FeedItemViewModel(section);
              searchResultsArticlesAdapter.items.add(offset, interestHeader);
              insertedCount += 1;
            }

            List<FeedItemViewModel> footerItems = searchResultsArticlesAdapter.items;
            boolean footerAdded;
            if(footerItems.isEmpty()) {
                footerAdded = true;
            } else {
                Iterator<FeedItemViewModel> footerIter = footerItems.iterator();
                footerAdded = true;
                while (footerIter.hasNext()) {
                    FeedItemViewModel item = footerIter.next();
                    if (searchResultsArticlesAdapter.isInterestsFooterItem(item)) {
                        footerAdded = false;
                        break;
                    }
                }
            }

            if (footerAdded) {
              SearchResultsArticlesView.InterestsHeader footer = new SearchResultsArticlesView.InterestsHeader();
              FeedItemViewModel vm = new FeedItemViewModel(footer);
              // The InterestsHeader item goes directly after the interests section slot.
              int idx = offset + 1;
              searchResultsArticlesAdapter.items.add(idx, vm);
              insertedCount = insertedCount + 1;
            }


            searchResultsArticlesAdapter.extraItemCount += insertedCount;
            // The announced range starts at offset if the section item was inserted, otherwise at
            // offset + 1 where only the header went. For example, offset 4 with both inserted
            // announces rows 4 and 5.
            searchResultsArticlesAdapter.notifyItemRangeInserted(interestAdded ? offset : offset + 1, insertedCount);
            searchResultsArticlesAdapter.refreshFooter();
          }
        }
        else if (resourceP instanceof Resource.Error) {
          searchResultsArticlesAdapter.clearInterestSection();
        }
        else if (resourceP instanceof Resource.Empty) {
          searchResultsArticlesAdapter.clearInterestSection();
        }
        // Loading and any other resource type leave the interest rows as they are.
        break;
      }
    }
    return;
  }
}
