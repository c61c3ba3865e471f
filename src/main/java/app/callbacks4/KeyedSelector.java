/*
 * Maps each stream value using a key fixed at construction, in one of two ways chosen by kind.
 */
package app.callbacks4;

import com.google.gson.JsonElement;

import java.util.Map;

import io.reactivex.functions.Function;
import offers.PurchaseOffer;

public final class KeyedSelector implements Function {

    public final String key;
    public final int kind;

    public KeyedSelector(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                String key = this.key;
                JsonElement it = (JsonElement) o;
                // Kind 0 ignores the response and emits the stored key.
                return key;
            }
            default: {
                String id = this.key;
                Map<String, PurchaseOffer> map = (Map) o;

                // Any other kind looks the key up in the delivered map, and an absent key gives
                // null.
                PurchaseOffer offer = map.get(id);
                return offer;
            }
        }
    }
}
