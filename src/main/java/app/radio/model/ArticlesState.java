package app.radio.model;

/**
 * Tells a presenter's view that its articles are loaded and playing can start (the presenter is
 * asked for the position and articles).
 */
public final class ArticlesState {
    public ArticlesState() {
    }
}
