package interpreter;

import com.google.android.gms.internal.measurement.InterpreterCommand;

/** The interpreter's handler of the "purchase" command. */
public class PurchaseHandler extends CommandHandler {

    public PurchaseHandler() {
        super(InterpreterCommand.PURCHASE);
    }
}
