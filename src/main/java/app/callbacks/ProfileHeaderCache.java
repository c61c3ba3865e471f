package app.callbacks;

/** The JSON file cache of the profile header ("profile_header_cache"), shared through the app component. */
public class ProfileHeaderCache extends CacheSaver {
}
