package lambdas;

/**
 * An action run by a click after the clicked view has done its own part (app.ui.click.ClickDispatcher
 * runs it once the search view is cleared).
 */
public interface ClickAction {
    void invoke();
}
