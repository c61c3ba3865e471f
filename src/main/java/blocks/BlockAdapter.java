package blocks;

/**
 * The blocks of an issue's text flow, as the reader lists them (app.reading.listeners.ItemActionListener
 * is told which block was selected or scheduled).
 */
public final class BlockAdapter {

    private BlockAdapter() {
    }

    /** One entry of the flow: an article, or the start of a printed page. */
    public static final class Block {
        public final ArticleBlock articleBlock;
        public final PageBlock pageBlock;

        public Block(ArticleBlock articleBlock) {
            this.articleBlock = articleBlock;
            this.pageBlock = null;
        }

        public Block(PageBlock pageBlock) {
            this.articleBlock = null;
            this.pageBlock = pageBlock;
        }
    }
}
