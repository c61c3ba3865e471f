/*
 * Builds the sharing screen in code instead of from a layout: a vertical column holding a preview
 * of the text, then a Share button and a Close button. The title and text are read once from the
 * arguments and captured by the Share button's click handler.
 */
package share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.ui.click2.ClickDispatcher;

/**
 * Sharing a text (argument "text", with "title"): "Share" hands it to the system's share sheet,
 * "Close" ends the screen with result 0 (ClickDispatcher kind 12).
 */
public class ShareController extends BaseController {

    public ShareController() {
        super();
    }

    public ShareController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        // Either argument may be missing; a null text leaves the preview empty, and the intent
        // then carries null extras.
        final String title = getArgs().getString("title");
        final String text = getArgs().getString("text");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView preview = new TextView(inflater.getContext());
        preview.setText(text);
        root.addView(preview);
        Button share = new Button(inflater.getContext());
        share.setText(R.string.btn_share);
        // Each click builds a new send intent, and the title serves as both the subject and the
        // chooser's heading.
        share.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, text);
            // getActivity() is null once the controller is detached, and the click then does
            // nothing.
            if (getActivity() != null) {
                getActivity().startActivity(Intent.createChooser(send, title));
            }
        });
        root.addView(share);
        Button close = new Button(inflater.getContext());
        close.setText(R.string.btn_close);
        close.setOnClickListener(new ClickDispatcher(this));
        root.addView(close);
        return root;
    }
}
