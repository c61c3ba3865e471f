package pageset;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of pages shown together in a reading flow (an issue's pages, or the publications of one
 * day). Its first page picks the issue that a click opens (click.ClickDispatcher kind 24).
 */
public class PageSet {
    /** The pages of the set, in reading order. */
    public final List<Object> pages;

    public PageSet(List<?> pages) {
        this.pages = pages == null ? new ArrayList<>() : new ArrayList<Object>(pages);
    }
}
