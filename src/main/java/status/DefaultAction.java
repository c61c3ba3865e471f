package status;

import io.reactivex.functions.Action;

/** The completion action used when the caller has nothing to run afterwards. */
public final class DefaultAction implements Action {
    public static final DefaultAction INSTANCE = new DefaultAction();

    private DefaultAction() {
    }

    @Override
    public void run() {
    }
}
