/*
 * View model that holds a list of strings in a public, mutable field.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.List;

public final class StringListViewModel extends ViewModel {
    public List<String> items;

    @Override
    public void onCleared() {
        throw null;
    }
}
