package events;

/**
 * Posted on the app event bus after the featured content (hot spots, recommendations) sent by the
 * server has been saved, so that the screens showing it load it again.
 */
public final class FeaturedContentUpdatedEvent {

    public FeaturedContentUpdatedEvent() {
    }

    @Override
    public String toString() {
        return "FeaturedContentUpdatedEvent";
    }
}
