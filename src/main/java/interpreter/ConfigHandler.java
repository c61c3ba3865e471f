package interpreter;

import com.google.android.gms.internal.measurement.InterpreterCommand;

/** The interpreter's handler of the "config" command. */
public class ConfigHandler extends CommandHandler {

    public ConfigHandler() {
        super(InterpreterCommand.CONFIG);
    }
}
