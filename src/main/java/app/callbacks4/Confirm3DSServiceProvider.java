/*
 * A javax.inject Provider that creates a new Confirm3DSService on each get(); InstanceHolder keeps
 * one shared provider.
 */
package app.callbacks4;

import com.evsanor.dravino.android.core.net.Confirm3DSService;

public final class Confirm3DSServiceProvider implements javax.inject.Provider {
    @Override
    public Object get() {
        return new Confirm3DSService();
    }

    public static final class InstanceHolder {
        public static final Confirm3DSServiceProvider INSTANCE = new Confirm3DSServiceProvider();
    }
}
