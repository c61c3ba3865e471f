package articlemodels;

/** Hears the article results list's "see all" row (app.ui.click2.ClickHandler kind 21). */
public interface ArticleActionListener {
    void onMoreClicked();
}
