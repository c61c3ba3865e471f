/*
 * Zero-argument callback that pops the current controller from the issues controller's router.
 * PublicationsIssuesController sets it as its toolbar's back-click listener.
 */
package app.publications;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class NavigateBackAction2 extends Lambda implements Function0 {
    public final PublicationsIssuesController fragment;

    public NavigateBackAction2(PublicationsIssuesController publicationsIssuesController) {
        super(0);
        this.fragment = publicationsIssuesController;
    }

    @Override
    public final Object invoke() {
        this.fragment.getRouter().popCurrentController();
        return Unit.INSTANCE;
    }
}
