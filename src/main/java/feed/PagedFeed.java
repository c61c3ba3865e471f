package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * A feed that can also page backwards: the pages before the first one it loaded. The read-aloud
 * player (app.radio.RadioArticlesPresenter) puts them in front of its articles when it gets close
 * to the start of its list.
 */
public interface PagedFeed {

    /** The server's replies of the pages before the first one loaded, nearest first. */
    Observable<JsonElement> getPages();

    /** A page's article entries as feed items (what the feed's providers do with a page: ArticleToolsBlock2). */
    Single<List<ArticleItem>> convertToFlowObjects(Single<JsonArray> page);

    /** Adds a page's items to the feed's own items. */
    void appendItems(List<ArticleItem> page);
}
