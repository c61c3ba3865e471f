package interpreter;

import com.google.android.gms.internal.measurement.InterpreterCommand;

import java.util.List;

import script.ServiceHolder;

/**
 * A handler of one command: the request is bound in the scope under the command's name, where the
 * host that runs the scope reads the commands issued (a later one of the same name replaces it).
 * Answers the bound request.
 */
public class CommandHandler extends PublicationsFragment {

    protected CommandHandler(InterpreterCommand command) {
        super(command);
    }

    @Override
    public SmartFlowController handle(String name, ServiceHolder scope, List<SmartFlowController> args) {
        NamedRequest request = new NamedRequest(name, args);
        scope.add(name, request);
        return request;
    }
}
