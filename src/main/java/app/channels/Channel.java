package app.channels;

import social.ProfileInfo;

/**
 * A channel (a social profile one can follow): the user's subscription to it, with its
 * subscribers ({@link #subscription}), and its profile's own follow state ({@link #info}), which is
 * kept in step with the subscription.
 */
public class Channel {
    public ProfileInfo subscription = new ProfileInfo();
    public ProfileInfo info = new ProfileInfo();
}
