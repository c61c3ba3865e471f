package script;

import java.util.HashMap;
import java.util.Map;

import interpreter.SmartFlowController;

/**
 * A scope of the request interpreter: the values bound to names while a request runs. A request
 * starts a fresh scope under the one it is made in ({@link #newQuery()}) and binds its arguments
 * there ({@link #add}); a name bound again replaces the earlier value.
 */
public class ServiceHolder {

    /** The scope this one was started from; null for the outermost scope. */
    public final ServiceHolder parent;

    private final Map<String, SmartFlowController> values = new HashMap<>();

    public ServiceHolder() {
        this(null);
    }

    private ServiceHolder(ServiceHolder parent) {
        this.parent = parent;
    }

    /** A new, empty scope under this one. */
    public ServiceHolder newQuery() {
        return new ServiceHolder(this);
    }

    /** Binds {@code value} to {@code name} in this scope. */
    public void add(String name, SmartFlowController value) {
        values.put(name, value);
    }
}
