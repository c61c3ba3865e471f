package share;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that shows a share page. The page answers with one message (a JSON string); its
 * {@link MessageHandler} hands that message to whoever opened the dialog, and the dialog is then
 * dismissed (app.dispatch.DispatchRunnable kind 16, run on the main thread).
 */
public class ShareDialog extends Dialog {

    /** Told the share page's message; null when the page sent none. */
    public interface OnShareListener {
        void onShare(String messageJson);
    }

    private final OnShareListener listener;
    public final MessageHandler messageHandler;

    public ShareDialog(Context context, OnShareListener listener) {
        super(context);
        this.listener = listener;
        this.messageHandler = new MessageHandler(this);
    }

    /** Receives the share page's message for its dialog ({@code this$0}). */
    public static class MessageHandler {
        public final ShareDialog this$0;

        public MessageHandler(ShareDialog dialog) {
            this.this$0 = dialog;
        }

        public void onShareMessage(String messageJson) {
            if (this$0.listener != null) {
                this$0.listener.onShare(messageJson);
            }
        }
    }
}
