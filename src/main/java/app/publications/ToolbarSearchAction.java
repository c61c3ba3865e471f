package app.publications;

import app.injection.AppContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** The search button of a publications list's toolbar: opens the search within the list's filter. */
public final class ToolbarSearchAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationsListController controller;

    public ToolbarSearchAction(PublicationsListController controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public Unit invoke() {
        app.callbacks2.SearchViewModel viewModel = controller.viewModel;
        AppContext.getInstance().getRouter().openSearch(controller.getRouter(), null, viewModel != null ? viewModel.filter : null);
        return Unit.INSTANCE;
    }
}
