/*
 * Opens a link when a view is tapped, in one of two ways chosen by the constructor used. An
 * about-screen link goes to the fragment's page controller. A tweet author's profile URL goes to
 * the tweet view's TweetLinkHandler, or else to an ACTION_VIEW intent.
 */
package app.article.view;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.twitter.sdk.android.tweetui.BaseTweetView;

import intents.IntentLauncher;
import sdk.SdkLogging;
import tweetlinks.TweetLinkHandler;
import tweetutils.TweetUrls;

public final class LinkClickListener implements View.OnClickListener {
    // 0: link on the about screen, otherwise: profile link of a tweet's author
    public final int kind;
    /**
     * Target and payload are untyped and cast in onClick by kind: an AboutFragment with a String,
     * or a BaseTweetView with a tweetmodel.Payload.
     */
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AboutFragment controller = (AboutFragment)target;
                String url = (String)payload;
                controller.getPageController().openUrl(controller.getActivity(), url);
                return;
            }
            default: {
                BaseTweetView tweetView = (BaseTweetView)target;
                tweetmodel.Payload payload = (tweetmodel.Payload)this.payload;
                int i = BaseTweetView.F;
                TweetLinkHandler tweetLinkClickListener = tweetView.c;
                // With a TweetLinkHandler read from the tweet view, the handler gets the payload
                // and the profile URL built from the author's screen name, and no intent starts.
                if (tweetLinkClickListener != null) {
                    tweetLinkClickListener.handleLink(payload, TweetUrls.profileUrl(payload.user.screenName));
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(TweetUrls.profileUrl(payload.user.screenName)));
                    // When no activity can take the intent, an error is logged only if the SDK
                    // logger is loggable at level 6, the error level of android.util.Log.
                    if (!IntentLauncher.safeStart(tweetView.getContext(), intent) && SdkLogging.getLogger().isLoggable(6)) {
                        Log.e("TweetUi", "Activity cannot be found to open URL", null);
                    }
                }
                return;
            }
        }
    }

    public LinkClickListener(BaseTweetView baseTweetView, tweetmodel.Payload obj) {
        this.kind = 1;
        this.target = baseTweetView;
        this.payload = obj;
    }

    public LinkClickListener(AboutFragment aboutFragment, String str) {
        this.kind = 0;
        this.target = aboutFragment;
        this.payload = str;
    }
}
