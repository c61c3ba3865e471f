package events;

import app.injection.AppModule;

/** Where the components' events come from: the app module's ad provider. */
public final class EventsSource {
    public final AppModule module;

    public EventsSource(AppModule module) {
        this.module = module;
    }
}
