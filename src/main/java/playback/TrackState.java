package playback;

/** What a {@link TrackEvent} says happened to the reader's track. EMPTY: no track (nothing to play). */
public enum TrackState {
    EMPTY,
    PLAYING,
    STOPPED
}
