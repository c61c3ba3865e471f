package panels;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The panel that sends a text to the server (service) and shows the answer or the error. */
public class TextToolsPanel extends FrameLayout {
    /** The server the texts go to (a remote.RemoteService). */
    public Object service;
    public final TextView resultView;

    public TextToolsPanel(Context context, Object service) {
        super(context);
        this.service = service;
        resultView = new TextView(context);
        addView(resultView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Object getService() {
        return service;
    }

    public void showResult(String result) {
        resultView.setText(result);
    }

    public void showError(Throwable error) {
        resultView.setText(error.getMessage() != null ? error.getMessage() : error.toString());
    }
}
