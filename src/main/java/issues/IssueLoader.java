package issues;

import android.content.Context;

import com.evsanor.dravino.android.core.Resource;

/**
 * Loads a service's issues for a screen. A failed load is turned into an error resource with the
 * loader's context (errors.ErrorResources.toErrorResult) and kept as {@link #lastError} before the
 * load's completion runs, so the completion already sees it (app.dispatch.ActionHandler's default
 * branch). Not app.content.ResultCache (the catalog's issue cache).
 */
public class IssueLoader {
    /** The id issue loads are registered under (app.account.ResultMapper reads it). */
    public static final int ID = 1;

    /** The context the error messages are read from. */
    public final Context context;
    /** The error of the last failed load; null while no load failed. */
    public Resource<?> lastError;

    public IssueLoader(Context context) {
        this.context = context;
    }
}
