package interpreter;

import com.google.android.gms.internal.measurement.InterpreterCommand;

/** The interpreter's handler of the "logout" command. */
public class LogoutHandler extends CommandHandler {

    public LogoutHandler() {
        super(InterpreterCommand.LOGOUT);
    }
}
