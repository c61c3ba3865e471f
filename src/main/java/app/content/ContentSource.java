package app.content;

import android.app.Activity;
import android.app.Dialog;

import data.ContentDetails;

import java.util.Map;

/**
 * Opens content (newspaper issues, books) for one activity: while an open runs it is busy and may
 * show an "opening" dialog; purchases it starts report back through {@link PurchaseListener}.
 * The app creates one per screen (AppContext.createContentSource(activity)).
 *
 * Nested types: the selection being opened, a title's subscription settings, and the events that
 * the content source posts on the EventBus.
 */
public class ContentSource {

    /** The activity that opens content; dialogs are shown only while it is not finishing. */
    public Activity activity;

    /** True while an open is in progress. */
    public boolean busy;

    /** The "opening" progress dialog of the running open, if one is shown. */
    public Dialog openingDialog;

    /** Makes the dialogs shown while content opens (the "opening" progress dialog). */
    public dialogs.DialogFactory dialogFactory;

    /** The failure of the last open, if it failed with an error (null: none); the result dialog then offers a retry. */
    public Throwable lastError;

    /** Told the result of an open that went through a purchase (null: nobody listens). */
    public PurchaseListener listener;

    public ContentSource(Activity activity) {
        this.activity = activity;
        this.dialogFactory = new dialogs.DialogFactory(activity);
    }

    /** Closes the "opening" progress dialog, if one is shown. */
    public void dismissProgress() {
        if (openingDialog != null) {
            if (openingDialog.isShowing()) {
                openingDialog.dismiss();
            }
            openingDialog = null;
        }
    }

    /** Tells the listener how the open ended (true: the content was purchased and opens). */
    public void notifyResult(boolean success) {
        if (listener != null) {
            listener.onPurchaseFinished(success);
        }
    }

    /** Told when a purchase started from an open has finished (true: purchased). */
    public interface PurchaseListener {
        void onPurchaseFinished(boolean purchased);

        /** The same answer as app.articledetails.ArticleDetailsCallback names it (true: purchased, the content may show). */
        default void onLoadingStateChanged(boolean purchased) {
        }
    }

    /** Told when the issues of a title have loaded, and again when they were updated. */
    public interface IssuesCallback {
        void onIssuesLoaded(com.evsanor.dravino.android.core.GetIssuesResponse response);

        void onIssuesUpdated(com.evsanor.dravino.android.core.GetIssuesResponse response);
    }

    /** Marks a listener for the items of opened content (its methods come from the item views). */
    public interface ItemListener {
    }

    /** The content chosen to open, with the details loaded for it (null until they arrive). */
    public static class Selection {
        public ContentDetails details;
    }

    /**
     * A title's subscription settings: the source (title) they belong to, whether delivery is on,
     * whether earlier issues are restored when it is switched on again, and extra parameters sent
     * along with an update.
     */
    public static class Settings {
        public String sourceId;
        public boolean enabled;
        public boolean restore;
        public Map<String, String> extras;

        public Settings(String sourceId, boolean enabled, boolean restore, Map<String, String> extras) {
            this.sourceId = sourceId;
            this.enabled = enabled;
            this.restore = restore;
            this.extras = extras;
        }
    }

    /** Posted when the content (selection or settings) of a source has changed. */
    public static class ChangeEvent {
    }

    /** Posted after a purchase: the product bought, the title (cid) it opens, and whether it succeeded. */
    public static class PurchaseEvent {
        public final String productId;
        public final String cid;
        public final boolean success;

        public PurchaseEvent(String productId, String cid, boolean success) {
            this.productId = productId;
            this.cid = cid;
            this.success = success;
        }

        /** A finished purchase of productId (null: not known), outside an issue's payment screen. */
        public PurchaseEvent(String productId) {
            this(productId, null, true);
        }
    }
}
