package interpreter;

import java.util.Collections;
import java.util.List;

/**
 * A request of the interpreter: a command name and its argument values. app.data.QueryHolder.dispatch
 * hands it to the handler registered under the name.
 */
public class NamedRequest implements SmartFlowController {
    public final String name;
    public final List<SmartFlowController> args;

    public NamedRequest(String name, List<SmartFlowController> args) {
        this.name = name;
        this.args = args == null ? Collections.<SmartFlowController>emptyList() : args;
    }

    @Override
    public String toString() {
        return name + args;
    }
}
