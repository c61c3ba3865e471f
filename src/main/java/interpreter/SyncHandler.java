package interpreter;

import com.google.android.gms.internal.measurement.InterpreterCommand;

/** The interpreter's handler of the "sync" command. */
public class SyncHandler extends CommandHandler {

    public SyncHandler() {
        super(InterpreterCommand.SYNC);
    }
}
