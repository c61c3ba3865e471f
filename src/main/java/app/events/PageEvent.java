package app.events;

import social.ProfileInfo;

/**
 * Posted when a social profile's follow state changed (the answer of a follow/unfollow request):
 * the profile's (channel's) id and its new state. Also named busevents.PageEvent.
 */
public final class PageEvent {
    public final String id;
    public final ProfileInfo subscription;

    public PageEvent(String id, ProfileInfo subscription) {
        this.id = id;
        this.subscription = subscription;
    }
}
