/*
 * A no-argument Kotlin function that does nothing and returns Unit, usable as a default action;
 * DEFAULT is one shared instance.
 */
package app.publications.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EmptyAction extends Lambda implements Function0 {

    public static final EmptyAction DEFAULT = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
