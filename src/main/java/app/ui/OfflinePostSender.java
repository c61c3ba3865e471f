package app.ui;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.core.utils.Logger;

import app.injection.AppContext;
import data.DataManager;
import io.reactivex.functions.Consumer;
import json.JsonHelper;
import offline.CommentSender;

/**
 * Handles the post draft made offline once the device is online again (CallbackDispatcher kind 16,
 * after the queued comments, votes and collection changes are sent). The draft arrives as its JSON
 * tree (data.DataManager reads it, JsonMapper2.INSTANCE parses it).
 *
 * <p>With {@code post} (the user chose to post it when back online: "post_offline_post") the draft
 * is sent as the post, the way PostSender sends one: the whole post as the body, to "posts/"
 * followed by the post id; once the server has it, the stored draft is discarded. Otherwise the
 * draft was only to be saved ("save_offline_post_draft"): it stays in its file for the editor.
 */
public final class OfflinePostSender implements Consumer<Object> {
    private static final String TAG = "OfflinePostSender";

    private final CommentSender sender;
    private final boolean post;
    private final Service service;

    public OfflinePostSender(CommentSender sender, boolean post, Service service) {
        this.sender = sender;
        this.post = post;
        this.service = service;
    }

    @Override
    public void accept(Object value) {
        JsonElement draft = (JsonElement) value;
        if (!post) {
            Logger.debug(TAG, "offline draft kept");
            return;
        }
        ApiRequest request = new ApiRequest(service, "posts/" + JsonHelper.getString(draft, "id", ""));
        request.body = draft.toString();
        sender.disposables.add(request.send().subscribe(
                answer -> AppContext.getInstance().context.deleteFile(DataManager.DRAFT_FILE),
                error -> Logger.error(TAG, "posting the offline draft failed", error)));
    }
}
