package model;

/**
 * A user's public profile on the content server: its id (used by the profile and collections
 * paths), the name it shows and the social id it was made from, whose country code may be used
 * to choose local content.
 */
public class UserProfile {
    public String profileId;
    public String name;
    public String socialId;

    public UserProfile() {
    }

    public UserProfile(final String profileId, final String name, final String socialId) {
        this.profileId = profileId;
        this.name = name;
        this.socialId = socialId;
    }

    public String getProfileId() {
        return this.profileId;
    }

    /** The profile's id (the same as {@link #getProfileId()}), as the collections mapping names it. */
    public String getId() {
        return this.profileId;
    }
}
