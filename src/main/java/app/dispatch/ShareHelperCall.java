package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Shares a reader comment through the system's share sheet (ActionCallback kind 13): the text
 * is what the share request produced for the comment (its link or text); the comment's author,
 * when it has one, is the subject. Nothing happens without an activity or text.
 */
public final class ShareHelperCall {

    private ShareHelperCall() {
    }

    public static void share(Activity activity, JsonObject comment, String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        JsonElement author = comment != null ? comment.get("author") : null;
        if (author != null && author.isJsonPrimitive() && !TextUtils.isEmpty(author.getAsString())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, author.getAsString());
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
