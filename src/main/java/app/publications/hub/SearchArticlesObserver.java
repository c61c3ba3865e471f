/*
 * LiveData observer that applies search results to a SearchResultsArticlesAdapter, with kind
 * picking the stream: 0 handles article results, and any other value handles a collection for the
 * books section. A first article page resets the items, later pages append past their start
 * offset, loading emissions add loading rows or placeholders, and errors reset the list with a
 * toast. Books results insert a section item and a books header near the top, while other outcomes
 * clear that section. Both paths edit the adapter's items list directly and report each change
 * with a notify call.
 */
package app.publications.hub;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult;
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView;

import app.callbacks2.ArticleSearchViewModel;
import app.injection.AppContext;
import feed.ArticleItem;
import feeditems.ArticleSections;
import com.evsanor.dravino.android.core.Resource;
import viewmodel.FeedItemViewModel;
import viewmodel.LoadingViewModel;

import java.util.Collection;
import java.util.List;

public final class SearchArticlesObserver
  implements Observer {
  public final int kind;
  public final SearchResultsArticlesAdapter adapter;

  public SearchArticlesObserver(SearchResultsArticlesAdapter searchResultsArticlesAdapter, int kind) {
    this.kind = kind;
    this.adapter = searchResultsArticlesAdapter;
  }
  
  @Override
  public final void onChanged(Object p) {
    switch (this.kind) {
      // Every kind other than 0 lands here, so this is the books path.
      default: {
        SearchResultsArticlesAdapter searchResultsArticlesAdapter = this.adapter;
        Resource resource = (Resource) p;
        if (resource instanceof Resource.Success) {
          // Only emptiness is checked; the items themselves are not used here.
          Collection collectionP = (Collection) ((Resource.Success) resource).data;
          if (collectionP == null || collectionP.isEmpty()) {
            searchResultsArticlesAdapter.clearBookSection();
          } else {
            int insertIndex;
            if (searchResultsArticlesAdapter.hasSearchHeader()) {
              // The search header takes the top two rows, so the books rows go just below them.
              insertIndex = 2;
            } else {
              insertIndex = 0;
            }
            
            // Add the books section item unless it is already present
            List<FeedItemViewModel> items = searchResultsArticlesAdapter.items;
            boolean addSection = true;
            for (FeedItemViewModel item : items) {
              if (searchResultsArticlesAdapter.isBooksSectionItem(item)) {
                addSection = false;
                break;
              }
            }

            int insertedCount;
            if (addSection) {
              ArticleSections section = new ArticleSections(ArticleSections.SectionType.SEARCH_BOOKS);
              FeedItemViewModel vm = new FeedItemViewModel(section);
              searchResultsArticlesAdapter.items.add(insertIndex, vm);
              insertedCount = 1;
            } else {
              insertedCount = 0;
            }

            // Add the books header right after the section unless it is already present
            items = searchResultsArticlesAdapter.items;
            boolean addHeader = true;
            for (FeedItemViewModel item : items) {
              if (searchResultsArticlesAdapter.isBooksHeaderItem(item)) {
                addHeader = false;
                break;
              }
            }

            if (addHeader) {
              SearchResultsArticlesView.BooksHeader header = new SearchResultsArticlesView.BooksHeader();
              FeedItemViewModel vm2 = new FeedItemViewModel(header);
              // The header always goes at insertIndex + 1, the row after the section slot, whether
              // the section was added now or was already there.
              searchResultsArticlesAdapter.items.add(insertIndex + 1, vm2);
              insertedCount++;
            }

            // Example: with a search header and neither row present, the section goes to 2 and the
            // header to 3. extraItemCount grows by 2, and rows 2 to 3 are announced. With both
            // already present, the count is 0.
            searchResultsArticlesAdapter.extraItemCount += insertedCount;
            searchResultsArticlesAdapter.notifyItemRangeInserted(insertIndex, insertedCount);
            searchResultsArticlesAdapter.refreshFooter();
          }
        }
        else if (resource instanceof Resource.Error) {
          searchResultsArticlesAdapter.clearBookSection();
        }
        else if (resource instanceof Resource.Empty) {
          searchResultsArticlesAdapter.clearBookSection();
        }
        
        // Loading and any other resource type leave the books rows unchanged.
        break;
      }

      case 0: {
        SearchResultsArticlesAdapter searchResultsArticlesAdapter = this.adapter;
        Resource resourceArticles = (Resource) p;
        if (resourceArticles instanceof Resource.Success) {
          ArticlesSearchResult result = (ArticlesSearchResult) ((Resource.Success) resourceArticles).data;
          // Results the adapter rejects are ignored, leaving the list untouched.
          if (searchResultsArticlesAdapter.shouldApplyResult(result)) {
            if (searchResultsArticlesAdapter.showAll) {
              searchResultsArticlesAdapter.removeLoadingItem();
            }
            // isUpdating is true only while resetItems runs and is cleared right after.
            searchResultsArticlesAdapter.isUpdating = true;
            searchResultsArticlesAdapter.resetItems();
            searchResultsArticlesAdapter.isUpdating = false;
            int startOffset = result.getStartOffset();
            List<ArticleItem> items = result.getItems();
            // On this path the result's item list is read from index startOffset on, and only that
            // tail is appended.
            if (startOffset != 0 && !searchResultsArticlesAdapter.canLoadMore()) {
              // Next page: append only the items past the offset
              int insertIndex = searchResultsArticlesAdapter.items.size();
              // Example: offset 20 with 30 items appends the 10 items at result indexes 20 to 29.
              // With 20 or fewer items, or a null list, nothing is added and endReached is set.
              if (items == null || items.size() <= startOffset) {
                searchResultsArticlesAdapter.endReached = true;
              } else {
                List<ArticleItem> moreItems = items.subList(startOffset, items.size());
                List<FeedItemViewModel> vmList = searchResultsArticlesAdapter.toFeedItems(moreItems);
                searchResultsArticlesAdapter.items.addAll(vmList);
                searchResultsArticlesAdapter.notifyItemRangeInserted(insertIndex, moreItems.size());
                // More may follow: the loading row ends the list again (reached, it asks for the next page).
                searchResultsArticlesAdapter.showLoadingItem();
                SearchPagerAdapter.ResultsSection targetSection = searchResultsArticlesAdapter.showAll ? SearchPagerAdapter.ResultsSection.All : SearchPagerAdapter.ResultsSection.Articles;
                ArticleSearchViewModel vm = searchResultsArticlesAdapter.viewModelRef.get();
                SearchPagerAdapter.ResultsSection currentSection = vm != null && vm.sectionLiveData != null ? vm.sectionLiveData.getValue() : null;
                if (currentSection == targetSection) {
                  // The full result size is logged, not only the appended tail. It is logged only
                  // when the section on screen matches: All in show-all mode, Articles otherwise.
                  AppContext.getInstance().searchAnalytics.logResults(items.size(), searchResultsArticlesAdapter.showAll);
                }
              }
            } else {
              // This covers a zero offset, or any result while canLoadMore() is true, and all
              // items are appended.
              if (items != null && !items.isEmpty()) {
                
                // The loading row is made visible before insertIndex is read. The notify covers
                // the items plus getLoadingItemCount() rows; for example, 10 items and 1 loading
                // row announce 11 insertions.
                searchResultsArticlesAdapter.setLoadingItemVisible(true);
                int insertIndex = searchResultsArticlesAdapter.items.size();
                int loadingCount = searchResultsArticlesAdapter.getLoadingItemCount();
                List<FeedItemViewModel> vmList = searchResultsArticlesAdapter.toFeedItems(items);
                searchResultsArticlesAdapter.items.addAll(vmList);
                searchResultsArticlesAdapter.notifyItemRangeInserted(insertIndex, items.size() + loadingCount);
                searchResultsArticlesAdapter.endReached = false;
              } else {
                
                searchResultsArticlesAdapter.setLoadingItemVisible(false);
                // An empty result hides the loading row and marks the end.
                searchResultsArticlesAdapter.endReached = true;
              }
            }
          }
        } else if (resourceArticles instanceof Resource.Loading) {
          // In show-all mode the loading row is removed and then announced again at the end of the
          // list when getLoadingItemCount() is above zero.
          if (searchResultsArticlesAdapter.showAll) {
            searchResultsArticlesAdapter.removeLoadingItem();
            int insertIndex = searchResultsArticlesAdapter.items.size();
            int loadingCount = searchResultsArticlesAdapter.getLoadingItemCount();
            if (loadingCount > 0) {
              searchResultsArticlesAdapter.notifyItemRangeInserted(insertIndex, loadingCount);
            }
          }
          if (!searchResultsArticlesAdapter.getArticleItems().isEmpty()) {
            // Already-held article items are turned into rows and appended only while
            // canLoadMore() is true. finishLoading runs whenever any exist.
            if (searchResultsArticlesAdapter.canLoadMore()) {
              List<ArticleItem> moreItems = searchResultsArticlesAdapter.getArticleItems();
              int insertIndex = searchResultsArticlesAdapter.items.size();
              int loadingCount = searchResultsArticlesAdapter.getLoadingItemCount();
              List<FeedItemViewModel> vmList = searchResultsArticlesAdapter.toFeedItems(moreItems);
              searchResultsArticlesAdapter.items.addAll(vmList);
              searchResultsArticlesAdapter.notifyItemRangeInserted(insertIndex, moreItems.size() + loadingCount);
            }
            searchResultsArticlesAdapter.finishLoading();
          } else {
            // Nothing loaded yet: show three loading placeholders
            searchResultsArticlesAdapter.items.add(new LoadingViewModel());
            searchResultsArticlesAdapter.items.add(new LoadingViewModel());
            searchResultsArticlesAdapter.items.add(new LoadingViewModel());
            // The three rows were just added at the end, so they start at size minus 3. From an
            // empty list that is 0, which announces rows 0 to 2.
            int insertIndex = searchResultsArticlesAdapter.items.size() - 3;
            searchResultsArticlesAdapter.notifyItemRangeInserted(insertIndex, 3);
          }
        } else if (resourceArticles instanceof Resource.Error) {
          if (searchResultsArticlesAdapter.showAll) {
            searchResultsArticlesAdapter.removeLoadingItem();
          }
          // Error and Empty both reset the items and hide the loading row. Only Error shows the
          // long network error toast, built from the context held by AppContext.
          searchResultsArticlesAdapter.isUpdating = true;
          searchResultsArticlesAdapter.resetItems();
          searchResultsArticlesAdapter.isUpdating = false;
          searchResultsArticlesAdapter.setLoadingItemVisible(false);
          Toast.makeText(
            AppContext.getInstance().context,
            AppContext.getInstance().context.getString(R.string.error_network_error),
            Toast.LENGTH_LONG
          ).show();
        } else if (resourceArticles instanceof Resource.Empty) {
          searchResultsArticlesAdapter.isUpdating = true;
          searchResultsArticlesAdapter.resetItems();
          searchResultsArticlesAdapter.isUpdating = false;
          searchResultsArticlesAdapter.setLoadingItemVisible(false);
        }
        break;
      }
    }
  }
}
