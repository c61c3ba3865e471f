package catalog.filter;

/**
 * One entry of the publications filter list: a filter together with the values it offers and the
 * view that was clicked. The subclasses say which kind of values the entry holds, and the filter
 * list opens the matching popup (or, for a plain FilterItem, the publications themselves).
 */
public abstract class FilterListItem {

    protected FilterListItem() {
    }
}
