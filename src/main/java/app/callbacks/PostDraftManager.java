package app.callbacks;

import com.google.gson.JsonElement;

/**
 * Holds the draft of the post being written. The draft is also kept in the "post_draft_cache"
 * file; discarding it deletes that file and then resets the draft here.
 */
public class PostDraftManager {

    /** The current draft, null when there is none. */
    public JsonElement draft;

    /** Forgets the current draft. */
    public void reset() {
        draft = null;
    }
}
