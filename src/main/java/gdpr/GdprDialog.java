/*
 * Shows the GDPR consent as a router controller. The consent text comes from an HTML string
 * resource and its links can be tapped. Only the OK button counts as acceptance: it pops this
 * controller and then notifies the listener. The back key never counts as acceptance and leaves
 * with a cancelled result.
 */
package gdpr;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.icck.Elespectador.R;

import app.article.view.BaseController;

/**
 * The GDPR consent, shown on the dialog router at the first start. Accepting tells the listener
 * and closes the dialog; going back closes it with a cancelled result.
 */
public class GdprDialog extends BaseController {

    public interface Listener {
        /** The user accepted the consent. */
        void onGdprAccepted();
    }

    @Nullable
    public Listener listener;

    public GdprDialog() {
        super();
    }

    public GdprDialog(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.gdpr_consent_dialog, container, false);
        TextView content = view.findViewById(R.id.consent_dialog_content);
        // Without LinkMovementMethod, the link spans that Html.fromHtml builds are drawn but do
        // nothing when tapped.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(Html.fromHtml(view.getResources().getString(R.string.gdpr_banner_content)));
        view.findViewById(R.id.consent_dialog_ok).setOnClickListener(v -> accept());
        return view;
    }

    private void accept() {
        // The listener is read before the pop, and the callback runs only after the pop, so the
        // listener already finds the dialog gone.
        Listener current = listener;
        getRouter().popController(this);
        if (current != null) {
            current.onGdprAccepted();
        }
    }

    @Override
    public boolean handleBack() {
        finish(Activity.RESULT_CANCELED, null);
        // Returning true marks back as handled, so the router does not pop this controller on its
        // own, and no accept callback is fired.
        return true;
    }
}
