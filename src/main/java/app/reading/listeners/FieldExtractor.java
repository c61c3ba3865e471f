package app.reading.listeners;

import feeditems.FeedItemViewModel;

import jn.l_2;

import kn.j_2;

/**
 * One-argument function that maps a FeedItemViewModel to its item; any other argument type fails
 * the cast.
 */
public final class FieldExtractor extends j_2 implements l_2 {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    public FieldExtractor() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return ((FeedItemViewModel) obj).item;
    }
}
