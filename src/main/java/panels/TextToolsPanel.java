package panels;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.icck.Elespectador.R;

import formatting.Formats;

/** The panel that sends a text to the server (service) and shows the answer or the error. */
public class TextToolsPanel extends FrameLayout {
    /** The server the texts go to (a remote.RemoteService). */
    public Object service;
    public final TextView resultView;
    /**
     * The panel's text blocks being edited (EditTexts; each block's header format is its
     * toolbar_fmt_header tag). The header button formats the focused one.
     */
    public final LinearLayout container;

    public TextToolsPanel(Context context, Object service) {
        super(context);
        this.service = service;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        resultView = new TextView(context);
        container.addView(resultView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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

    /**
     * Shows a text block in its header format: level 0 ("text") as body text, any higher level
     * ("title") as a bold title. The format stays the block's toolbar_fmt_header tag.
     */
    public void applyHeader(Formats.Header header, EditText block) {
        block.setTag(R.id.toolbar_fmt_header, header);
        boolean title = header.getLevel() > 0;
        block.setTypeface(null, title ? Typeface.BOLD : Typeface.NORMAL);
        block.setTextSize(TypedValue.COMPLEX_UNIT_SP, title ? 22 : 16);
    }
}
