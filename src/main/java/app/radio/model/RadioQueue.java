package app.radio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles of an issue in reading order (section after section), or of a feed's radio, and the position of the
 * one being read. An issue's starts where the issue model says reading stopped (section index, article index).
 */
public final class RadioQueue {
    public final List<ArticleEntry> articles = new ArrayList<>();
    private int currentIndex;

    public RadioQueue(IssueModel model) {
        for (int s = 0; s < model.sections.size(); s++) {
            if (s == model.sectionIndex) {
                currentIndex = articles.size() + model.articleIndex;
            }
            articles.addAll(model.sections.get(s).articles);
        }
    }

    /** A list of articles with no sections (a feed's radio), at the article {@code index}. */
    public RadioQueue(List<ArticleEntry> articles, int index) {
        this.articles.addAll(articles);
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Moves to the article with id {@code articleId}; false when the queue has no such article. */
    public boolean moveTo(String articleId) {
        for (int i = 0; i < articles.size(); i++) {
            if (articleId != null && articleId.equals(articles.get(i).id)) {
                currentIndex = i;
                return true;
            }
        }
        return false;
    }

    public RadioState state() {
        return new RadioState(articles, currentIndex);
    }
}
