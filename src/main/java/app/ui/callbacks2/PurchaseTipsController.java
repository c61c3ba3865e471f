package app.ui.callbacks2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.article.view.BaseController;
import com.icck.Elespectador.R;

/**
 * A page of the payment options dialog (pushed on its dialog router by the "Sign in" row when the
 * store's plans are not offered): tells the reader that a subscription bought elsewhere opens the
 * issue once they sign in, and offers to sign in. The back button returns to the options; "Sign in"
 * closes the page with RESULT_OK, and the options controller below it runs its sign-in (which
 * returns to payment and follows the login).
 */
public class PurchaseTipsController extends BaseController {

    /** {@code args}: the payment options' own arguments (the "get_issues_result"). */
    public PurchaseTipsController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.access_tips, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.sing_in);
        ImageView back = view.findViewById(R.id.dialog_close);
        back.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        back.setOnClickListener(v -> getRouter().popController(this));
        ((TextView) view.findViewById(R.id.tips_text)).setText(R.string.purchase_tips_text);
        Button signIn = view.findViewById(R.id.tips_action);
        signIn.setText(R.string.sing_in);
        signIn.setOnClickListener(v -> finish(Activity.RESULT_OK, null));
        return view;
    }
}
