package options;

/**
 * The options the home screen's article pages are shown with (app.callbacks5.TaggedCallback kind 26 keeps
 * them with the article's details view and its scroll view; no caller reads a member).
 */
public final class HomeOptions {
}
