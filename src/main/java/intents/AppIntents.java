package intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The intents that open the app's screens from outside a router (the my-library screens start the
 * article intent). This edition has one activity, the launcher (Main), whose screens are controllers:
 * each intent starts it with a link saying what to show; Main.handleIntentData opens the article of
 * the link's "article_id".
 */
public class AppIntents {
    private final Context context;

    public AppIntents(Context context) {
        this.context = context;
    }

    /** Opens the article {@code articleId} of the issue {@code issueId}. */
    public Intent articleIntent(String articleId, String issueId) {
        Uri.Builder link = new Uri.Builder().scheme("app").authority(context.getPackageName()).path("article");
        link.appendQueryParameter("article_id", articleId == null ? "" : articleId);
        if (issueId != null) {
            link.appendQueryParameter("issue_id", issueId);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, link.build());
        intent.setPackage(context.getPackageName());
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher != null && launcher.getComponent() != null) {
            intent.setComponent(launcher.getComponent());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
