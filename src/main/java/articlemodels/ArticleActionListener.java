package articlemodels;

/**
 * Hears the article results list: its rows' articles and sections (the feeds' listener, which the
 * search's holders are bound with) and its "see all" row (app.ui.click2.ClickHandler kind 21).
 */
public interface ArticleActionListener extends app.reading.listeners.FlowEventListener {
    void onMoreClicked();
}
