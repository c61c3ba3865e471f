package bloom;

import android.sax.EndTextElementListener;
import android.util.Base64;

import io.reactivex.ObservableEmitter;

/** Reads the "bf" element's text (the filter's bits, base64), keeps it on the loader and emits it. */
public final class BloomFilterTextListener implements EndTextElementListener {

    public final BloomFilterLoader loader;
    public final ObservableEmitter emitter;

    public BloomFilterTextListener(BloomFilterLoader loader, ObservableEmitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().isEmpty()) {
            return;
        }
        byte[] bits = Base64.decode(body.trim(), Base64.DEFAULT);
        loader.filter = bits;
        emitter.onNext(bits);
    }
}
