/*
 * Kotlin function that maps a FeedItemViewModel to its item field, exposed as one shared instance;
 * any other argument type throws ClassCastException.
 */
package app.reading.listeners;

import viewmodel.FeedItemViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class FieldExtractor extends Lambda implements Function1 {
    public static final FieldExtractor INSTANCE = new FieldExtractor();

    public FieldExtractor() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return ((FeedItemViewModel) obj).item;
    }
}
