/*
 * Kotlin no-argument callback for the publications list. When invoked, it pops the current
 * controller off that controller's router. The list toolbar uses it as its back button listener.
 */
package app.publications;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationsListController controller;

    @Override
    public Unit invoke() {
        this.controller.getRouter().popCurrentController();
        return Unit.INSTANCE;
    }

    public BackClickAction(PublicationsListController publicationsListController) {
        super(0);
        this.controller = publicationsListController;
    }
}
