package app.catalog2;

import com.evsanor.dravino.android.core.Service;

import app.ui.callbacks.ServiceLocator;

/** The service a search screen searches: the current one when the screen is made. */
public final class SearchServices {
    private SearchServices() {
    }

    public static Service create() {
        return ServiceLocator.getCurrent();
    }
}
