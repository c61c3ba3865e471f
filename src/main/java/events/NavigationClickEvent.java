package events;

import routing.NavigationBarMode;

/** Posted on the app's EventBus after a nav bar tab's tap was handled (app.feed2.ClickDispatcher kind 4): the tab. */
public final class NavigationClickEvent {
    public final NavigationBarMode.Tab type;

    public NavigationClickEvent(NavigationBarMode.Tab type) {
        this.type = type;
    }
}
