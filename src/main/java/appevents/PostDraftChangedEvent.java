package appevents;

import posts.PostDraftEditor;

/**
 * Posted on the app's EventBus when the post being written changed (app.dravino.rx.DispatchAction
 * kind 19: its attachments were cleared): the post as it is now.
 */
public final class PostDraftChangedEvent {
    public final PostDraftEditor.Post post;

    public PostDraftChangedEvent(PostDraftEditor.Post post) {
        this.post = post;
    }
}
