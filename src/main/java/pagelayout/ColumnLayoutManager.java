package pagelayout;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

import feed.ArticleCard;
import feed.ArticleItem;
import feeditems.ArticleGroupItemData;
import feeditems.SeparatorItemData;
import viewmodel.ArticleViewModel;
import viewmodel.FeedItemViewModel;

/**
 * Lays a large-screen feed out in column blocks. Article cards (type 2) are taken a page at a
 * time; a page is two blocks, each a few rows of cards side by side (an {@link ArticleGroupItemData}
 * whose type gives the number of columns: 201.. two, 301.. three, 401.. four). The number of
 * columns follows the screen width and orientation captured when the manager is made.
 */
public class ColumnLayoutManager {
    /** Card type of an article card. */
    public static final int TYPE_ARTICLE = 2;
    /** Items of this type produce no row in the column flow. */
    public static final int TYPE_HIDDEN = 9;
    /** Rows of cards in one block. */
    public static final int ROWS_PER_BLOCK = 2;

    public final int width;
    public final int orientation;
    /** Cards side by side in one row. */
    public final int columns;
    /** The list whose deck was already applied, so a later page of the same build skips it. */
    private List<ArticleItem> deckAppliedTo;

    public ColumnLayoutManager(Context context, int width, int orientation) {
        this.width = width;
        this.orientation = orientation;
        float density = context.getResources().getDisplayMetrics().density;
        float widthDp = density > 0 ? width / density : width;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = widthDp >= 1200 ? 4 : 3;
        } else {
            columns = 2;
        }
    }

    /** Cards in one block. */
    public int getBlockSize() {
        return columns * ROWS_PER_BLOCK;
    }

    /** Cards in one page (two blocks). */
    public int getPageSize() {
        return 2 * getBlockSize();
    }

    /** The group type of a full row: 201 for two columns, 301 for three, 401 for four. */
    public int rowType() {
        return columns * 100 + 1;
    }

    /**
     * Exclusive end of the page that starts at position: a page runs over article cards (and
     * hidden items) until it holds a page of cards, or another kind of item (a section header, an
     * ad, ...) starts.
     */
    public int findPageEnd(List<ArticleItem> items, int position) {
        int cards = 0;
        int i = position;
        while (i < items.size() && cards < getPageSize()) {
            ArticleItem item = items.get(i);
            int type = item.getType();
            if (type == TYPE_ARTICLE) {
                cards++;
            } else if (type != TYPE_HIDDEN || item instanceof SeparatorItemData) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Lays the section's deck out ahead of its first page: each deck entry is a group type, whose
     * hundreds give the number of cards it takes (203 takes two cards, 301 three). Cards are taken
     * from the first article card of items on; an entry with too few cards left ends the deck.
     * Returns the number of positions of items used up (0 when this list already had its deck).
     */
    public int applyDeck(List<FeedItemViewModel> out, List<ArticleItem> items, List<Integer> deck) {
        if (deck == null || deck.isEmpty() || deckAppliedTo == items) {
            return 0;
        }
        deckAppliedTo = items;
        int start = 0;
        while (start < items.size() && items.get(start).getType() != TYPE_ARTICLE) {
            start++;
        }
        int i = start;
        for (Integer entry : deck) {
            if (entry == null) {
                continue;
            }
            int count = Math.max(1, entry / 100);
            List<ArticleCard> cards = new ArrayList<>(count);
            int j = i;
            while (j < items.size() && cards.size() < count) {
                ArticleItem item = items.get(j);
                if (item.getType() != TYPE_ARTICLE || !(item instanceof ArticleCard)) {
                    break;
                }
                cards.add((ArticleCard) item);
                j++;
            }
            if (cards.size() < count) {
                break;
            }
            out.add(new FeedItemViewModel(new ArticleGroupItemData(entry, cards)));
            i = j;
        }
        return i - start;
    }

    /**
     * Lays out one block of a page: block 1 takes the page's first block of cards, block 2 the
     * rest. Full rows become groups. A short last row is shown card by card when the page ends at
     * a section header or single cards are allowed (showSingles); otherwise those cards go to
     * leftovers, to be placed ahead of the next batch.
     */
    public void layoutPage(List<FeedItemViewModel> out, int block, List<ArticleItem> data,
                           List<ArticleItem> leftovers, SeparatorItemData separator, boolean showSingles) {
        int blockSize = getBlockSize();
        int from = Math.min(data.size(), (block - 1) * blockSize);
        int to = block >= 2 ? data.size() : Math.min(data.size(), blockSize);
        if (from >= to) {
            return;
        }
        List<ArticleItem> part = data.subList(from, to);
        int full = (part.size() / columns) * columns;
        for (int row = 0; row < full; row += columns) {
            List<ArticleCard> cards = new ArrayList<>(columns);
            boolean allCards = true;
            for (ArticleItem item : part.subList(row, row + columns)) {
                if (item instanceof ArticleCard) {
                    cards.add((ArticleCard) item);
                } else {
                    allCards = false;
                }
            }
            if (allCards) {
                out.add(new FeedItemViewModel(new ArticleGroupItemData(rowType(), cards)));
            } else {
                addSingles(out, part.subList(row, row + columns));
            }
        }
        List<ArticleItem> rest = part.subList(full, part.size());
        if (rest.isEmpty()) {
            return;
        }
        if (separator != null || showSingles) {
            addSingles(out, rest);
        } else {
            leftovers.addAll(rest);
        }
    }

    private static void addSingles(List<FeedItemViewModel> out, List<ArticleItem> items) {
        for (ArticleItem item : items) {
            if (item instanceof ArticleCard) {
                out.add(new ArticleViewModel((ArticleCard) item));
            } else {
                out.add(new FeedItemViewModel(item));
            }
        }
    }
}
