package styles;

import app.social.BlockHolderFactory;
import app.social.BookmarksHolderFactory;

/** The holder factories of the saved-articles lists, by layout. */
public final class Styles {

    private Styles() {
    }

    /**
     * The holder factory of a collection's article list: in grid mode the feed's own cards
     * (BlockHolderFactory), otherwise the bookmark rows (BookmarksHolderFactory).
     */
    public static BlockHolderFactory forMode(boolean gridMode) {
        return gridMode ? new BlockHolderFactory() : new BookmarksHolderFactory();
    }
}
