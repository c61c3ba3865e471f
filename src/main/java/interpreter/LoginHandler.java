package interpreter;

import com.google.android.gms.internal.measurement.InterpreterCommand;

/** The interpreter's handler of the "login" command. */
public class LoginHandler extends CommandHandler {

    public LoginHandler() {
        super(InterpreterCommand.LOGIN);
    }
}
