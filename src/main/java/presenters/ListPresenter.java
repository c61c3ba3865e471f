package presenters;

/** A presenter of a list: when the list's items change, its view is brought up to date. */
public interface ListPresenter {
    void updateView();
}
