package events;

/**
 * Posted on the app event bus when a sync with the content server brought new data: results kept
 * for featured lists are out of date (FilterController drops them, NewspaperFilterConsumer kind 1).
 */
public final class SyncUpdatedEvent {

    public SyncUpdatedEvent() {
    }

    @Override
    public String toString() {
        return "SyncUpdatedEvent";
    }
}
