package com.evsanor.dravino.android.reading.smartflow;

/**
 * The presenter of the smart flow, the app's article feed (top news, a category, a profile,
 * bookmarks, search results or the articles similar to one). Its members are added as the files
 * that use them come in; Mode is the one name of the feed's kind, which the flow, its config and
 * the feed controllers all pass around.
 */
public class SmartFlowPresenter {

    /** What a smart flow shows. The names are the "mode" values that intents and tags carry. */
    public enum Mode {
        /** The edition's top news (the home feed). */
        TopNews,
        /** The generic feed of the flow's own source. */
        SmartFlow,
        /** The articles of one category or section. */
        Category,
        /** The articles similar to one article. */
        Similar,
        /** The posts of one profile. */
        Profile,
        /** The reader's bookmarks (saved articles and collections). */
        Bookmarks,
        /** Article search results. */
        Search
    }
}
