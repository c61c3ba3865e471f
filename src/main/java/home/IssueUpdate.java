package home;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The hub's state after a load: the given latest issues with the view model's current newspapers
 * and books (an empty list where one has none yet).
 */
public final class IssueUpdate implements Function1<HubViewModel.State, HubViewModel.State> {
    public final HubViewModel viewModel;
    public final List<?> latestIssues;

    public IssueUpdate(HubViewModel viewModel, List<?> latestIssues) {
        this.viewModel = viewModel;
        this.latestIssues = latestIssues;
    }

    @Override
    public HubViewModel.State invoke(HubViewModel.State previous) {
        List<?> newspapers = viewModel.newspapers.getValue();
        List<?> books = viewModel.books.getValue();
        return new HubViewModel.State(latestIssues,
                newspapers == null ? java.util.Collections.emptyList() : newspapers,
                books == null ? java.util.Collections.emptyList() : books);
    }
}
