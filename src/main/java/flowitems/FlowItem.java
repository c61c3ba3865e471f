package flowitems;

/**
 * One row of an issue's text flow ({@link com.evsanor.dravino.android.reading.nativeflow.flows.IssueTextView}):
 * the block it shows, a blocks.PageBlock (the start of a printed page) or a blocks.ArticleBlock.
 */
public class FlowItem {
    public final Object block;

    public FlowItem(Object block) {
        this.block = block;
    }
}
