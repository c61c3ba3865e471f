package app.callbacks4;

import android.sax.EndTextElementListener;

import java.util.Objects;

import com.evsanor.dravino.android.core.ResultWrapper;

/**
 * The element text is ignored; end throws NullPointerException only when owner is null.
 */
public class TextEndListener implements EndTextElementListener {
    public final GiftRepository.GiftResult owner;

    /** Kind 8: the wrapper that receives the element's text. */
    public final ResultWrapper<String> wrapper;
    public final int kind;

    public TextEndListener(GiftRepository.GiftResult owner) {
        this.owner = owner;
        this.wrapper = null;
        this.kind = 0;
    }

    /**
     * Kind 8 stores the element's text in the wrapper (catalog.BackgroundCallable reads the order
     * status from it).
     */
    public TextEndListener(ResultWrapper<String> wrapper, int kind) {
        this.owner = null;
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void end(String s) {
        if (this.kind == 8) {
            this.wrapper.value = s;
            return;
        }
        Objects.requireNonNull(owner);
        Objects.requireNonNull(owner);
    }
}
