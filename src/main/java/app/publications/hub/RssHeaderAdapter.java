/*
 * Feed adapter that puts one fixed RSS section item ahead of the feed's articles and shows a given
 * text as the article cells' title. headerCount, always 1, is the offset between provider
 * positions and adapter positions. Clearing keeps the first headerCount items, and article lookups
 * shift by it.
 */
package app.publications.hub;

import android.view.View;
import android.widget.TextView;

import app.feed2.FeedAdapter;
import app.injection.AppContext;
import app.listeners.ListDefaults;
import app.reading.listeners.FlowEventListener;
import app.social.ArticleCellHolder;
import app.social.PlaceholderViewHolder;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;
import feed.ArticleToolsBlock2;
import feeditems.ArticleSections;
import app.articles.Article;
import viewmodel.FeedItemViewModel;
import layout.ArticleLayoutManager;

public final class RssHeaderAdapter extends FeedAdapter {
  
  public final int headerCount;
  
  public final String headerText;
  
  public RssHeaderAdapter(ArticleToolsBlock2 toolsBlock, ArticleLayoutManager layoutManager, FlowEventListener flowListener, String text) {
    super(toolsBlock, AppContext.getInstance().feedProvider, flowListener, null, layoutManager, SmartFlowPresenter.Mode.TopNews, false, ListDefaults.EMPTY, ListDefaults.EMPTY, null);
    headerText = text;
    headerCount = 1;
    // The header item goes in first, so it sits at index 0, the slot clearItems keeps.
    items.add(new FeedItemViewModel(new ArticleSections(ArticleSections.SectionType.RSS)));
    refresh();
  }
  
  // Removes items from the last one down to index headerCount
  @Override
  public void clearItems() {
    // Example: 5 items with headerCount 1 removes indexes 4, 3, 2, then 1, leaving only index 0.
    // With 1 item or fewer the loop is skipped.
    int index = items.size() - 1;
    int lastIndex = headerCount;
    if (lastIndex <= index) {
      while (true) {
        int next = index - 1;
        items.remove(index);
        if (index == lastIndex) {
            return;
        }
        index = next;
      }
    }
  }
  
  @Override
  public int indexInProvider(Article article) {
    // Provider index 0 maps to adapter position 1, just past the header.
    return headerCount + super.indexInProvider(article);
  }
  
  @Override
  public void onBindViewHolder(PlaceholderViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    // Any ArticleCellHolder bound here gets its bookmark hidden and disabled and its title
    // replaced by headerText.
    if(holder instanceof ArticleCellHolder) {
        ArticleCellHolder cellHolder = (ArticleCellHolder) holder;
        View bookmarkView = cellHolder.bookmarkView;
        bookmarkView.setVisibility(View.INVISIBLE);
        cellHolder.setBookmarkEnabled(false);
        String text = headerText;
        TextView titleView = cellHolder.titleView;
        titleView.setText(text);
    }
  }
}
