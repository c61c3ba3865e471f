package app.callbacks2;

import androidx.lifecycle.p_2;

import catalog.filter.FilterListItem;

/**
 * Source of the filter state that FilterSource extends.
 */
public interface StateSource {
    p_2<FilterListItem> getState();
}
