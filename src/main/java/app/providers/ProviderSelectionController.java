package app.providers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.article.view.BaseController;
import app.ui.click.TaggedClickListener2;
import offers.PurchaseOffer;

/**
 * Picks the provider (publisher) to go on with: one button per provider id of the argument
 * {@link #ARG_PROVIDERS}; a click (app.ui.click.TaggedClickListener2 kind 2) closes the screen with
 * RESULT_OK and the provider's id under {@link #EXTRA_PROVIDER}.
 */
public class ProviderSelectionController extends BaseController {
    public static final String ARG_PROVIDERS = "providers";
    public static final String EXTRA_PROVIDER = "selected_provider";

    public ProviderSelectionController() {
        super();
    }

    public ProviderSelectionController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        String[] providers = getArgs().getStringArray(ARG_PROVIDERS);
        if (providers != null) {
            for (String provider : providers) {
                Button button = new Button(container.getContext());
                button.setText(provider);
                button.setOnClickListener(new TaggedClickListener2(this, new PurchaseOffer(provider)));
                root.addView(button);
            }
        }
        return root;
    }

    /** Closes the screen with the picked provider. */
    public void selectProvider(PurchaseOffer offer) {
        finish(Activity.RESULT_OK, new Intent().putExtra(EXTRA_PROVIDER, offer.getId()));
    }
}
