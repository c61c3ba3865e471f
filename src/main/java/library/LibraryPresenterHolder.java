package library;

/** Makes the library screen's presenter for the view-model factory (app.injection's components). */
public final class LibraryPresenterHolder implements javax.inject.Provider<LibraryPresenter> {
    @Override
    public LibraryPresenter get() {
        return new LibraryPresenter();
    }

    public static final class InstanceHolder {
        public static final LibraryPresenterHolder INSTANCE = new LibraryPresenterHolder();
    }
}
