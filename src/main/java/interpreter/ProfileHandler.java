package interpreter;

import com.google.android.gms.internal.measurement.InterpreterCommand;

/** The interpreter's handler of the "profile" command. */
public class ProfileHandler extends CommandHandler {

    public ProfileHandler() {
        super(InterpreterCommand.PROFILE);
    }
}
