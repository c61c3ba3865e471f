/*
 * A DatabaseHelper subclass that keeps the CoreData it was given in core.
 */
package bridge;

import com.evsanor.dravino.android.core.CoreData;

import com.evsanor.dravino.android.core.DatabaseHelper;

public final class CoreBridge extends DatabaseHelper {

    public final CoreData core;

    public CoreBridge(CoreData core) {
        this.core = core;
    }
}
