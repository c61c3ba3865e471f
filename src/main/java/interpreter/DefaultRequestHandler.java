package interpreter;

import java.util.List;

import script.ServiceHolder;

/** Answers a request whose name no handler is registered under: such a command is not supported. */
public class DefaultRequestHandler extends PublicationsFragment {

    @Override
    public SmartFlowController handle(String name, ServiceHolder scope, List<SmartFlowController> args) {
        throw new IllegalArgumentException("Command not supported: " + name);
    }
}
