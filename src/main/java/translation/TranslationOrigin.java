package translation;

/** Where a translation was asked for (the article details' badge). */
public enum TranslationOrigin {
    ARTICLE_DETAILS
}
