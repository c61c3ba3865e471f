package app.radio;

import app.radio.model.ArticleEntry;

/**
 * Decides whether the radio moves on by itself after an article (when the step is not forced by
 * the reader).
 */
public interface ArticleFilter {

    /** Moves on after every article. */
    ArticleFilter ALL = entry -> true;

    boolean accepts(ArticleEntry entry);
}
