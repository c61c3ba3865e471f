package flowitems;

import blocks.ArticleBlock;

/** A row of the text flow that shows one article. */
public class ArticleFlowItem extends FlowItem {
    public ArticleFlowItem(ArticleBlock block) {
        super(block);
    }
}
