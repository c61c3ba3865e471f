package events;

/**
 * Posted on the app event bus when the library's items changed state (an issue downloaded or
 * removed) without saying which: every thumbnail showing a library item shows it again
 * (app.listeners.MultiCallback kind 21).
 */
public final class EmptyController {
}
