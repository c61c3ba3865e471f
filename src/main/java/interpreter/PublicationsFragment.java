package interpreter;

import com.google.android.gms.internal.measurement.InterpreterCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import script.ServiceHolder;

/**
 * A handler of the request interpreter: answers the commands it lists in {@link #handlers}
 * (app.data.QueryHolder.registerHandler stores it under each of their names).
 */
public abstract class PublicationsFragment {
    public final List<InterpreterCommand> handlers;

    protected PublicationsFragment(InterpreterCommand... commands) {
        this.handlers = new ArrayList<>(Arrays.asList(commands));
    }

    /** Runs the command {@code name} with its arguments in {@code scope}; returns its answer. */
    public abstract SmartFlowController handle(String name, ServiceHolder scope, List<SmartFlowController> args);
}
