package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.download.ArticleWrapper;

/**
 * What the app keeps of the reader's session (AppContext.getUserSession()): the session's own
 * preferences (one-time notices such as the onboarding banners) and the issue being read now
 * (articleWrapper: its publication and issue ids, the analytics dimensions; no issue: both null).
 * Not model.UserSession (the signed-in check).
 */
public final class UserSession {
    public static final String PREFERENCES_NAME = "user_session";

    public final SharedPreferences preferences;
    /** The issue being read; never null (an empty wrapper while none is open). */
    public volatile ArticleWrapper articleWrapper = new ArticleWrapper((String) null, (String) null);

    public UserSession(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** An issue is opened for reading ({@code null} ids: the reader left it). */
    public void setReading(@Nullable String publicationId, @Nullable String issueId) {
        articleWrapper = new ArticleWrapper(publicationId, issueId);
    }
}
