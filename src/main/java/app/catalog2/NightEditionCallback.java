package app.catalog2;

import java.util.List;

/** Hands the list read from the device to its loader (app.dravino.rx.DispatchAction kind 6). */
public class NightEditionCallback {
    public final NightEditionLoader loader;

    public NightEditionCallback(NightEditionLoader loader) {
        this.loader = loader;
    }

    public void invoke(List<?> list) {
        loader.items.postValue(list);
    }
}
