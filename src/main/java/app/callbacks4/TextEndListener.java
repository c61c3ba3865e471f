package app.callbacks4;

import android.sax.EndTextElementListener;

import java.util.Objects;

/**
 * The element text is ignored; end throws NullPointerException only when owner is null.
 */
public class TextEndListener implements EndTextElementListener {
    public final GiftRepository.GiftResult owner;

    public TextEndListener(GiftRepository.GiftResult owner) {
        this.owner = owner;
    }

    @Override
    public void end(String s) {
        Objects.requireNonNull(owner);
        Objects.requireNonNull(owner);
    }
}
