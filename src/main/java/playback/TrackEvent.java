package playback;

import app.radio.model.ArticleEntry;

/** A track of the article reader was chosen (or, EMPTY, none is): the article entry to read and its state. */
public final class TrackEvent {
    public final ArticleEntry track;
    public final TrackState state;

    public TrackEvent(ArticleEntry track, TrackState state) {
        this.track = track;
        this.state = state;
    }
}
