/*
 * Exposes the filter list item state as mutable LiveData that callers can both observe and update.
 */
package app.callbacks2;

import androidx.lifecycle.MutableLiveData;

import catalog.filter.FilterListItem;

public interface StateSource {
    MutableLiveData<FilterListItem> getState();
}
