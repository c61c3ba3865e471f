package app.viewmodel;

import androidx.lifecycle.x_2;

import java.util.List;

public final class StringListViewModel extends x_2 {
    public List<String> items;

    /**
     * Overrides d() of the base class; any call ends in a NullPointerException.
     */
    @Override
    public void d() {
        throw null;
    }
}
