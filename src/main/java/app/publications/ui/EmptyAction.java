package app.publications.ui;

import jn.Function0;
import kn.Lambda;
import xm.Unit;

/**
 * A Function0 that does nothing. The shared DEFAULT means callers need not allocate one.
 */
public final class EmptyAction extends Lambda implements Function0 {

    public static final EmptyAction DEFAULT = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.a;
    }
}
