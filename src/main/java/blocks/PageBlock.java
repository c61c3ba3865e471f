package blocks;

/** A block of the text flow that marks the start of a printed page. */
public class PageBlock {

    /** The printed page number. */
    public final int pageNumber;

    public PageBlock(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
