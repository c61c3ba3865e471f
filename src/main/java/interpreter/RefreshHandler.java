package interpreter;

import com.google.android.gms.internal.measurement.InterpreterCommand;

/** The interpreter's handler of the "refresh" command. */
public class RefreshHandler extends CommandHandler {

    public RefreshHandler() {
        super(InterpreterCommand.REFRESH);
    }
}
