package tasks;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import ui.publications.PublicationsViewModel;

/**
 * The retry button of the dialog shown when choosing or dropping a publication failed
 * (ui.publications.NewspaperErrorConsumer): toggles the publication again, with the same retry flag.
 */
public final class RetryAction implements Runnable {
    public final PublicationsViewModel viewModel;
    public final boolean retry;
    public final CatalogItem newspaper;

    public RetryAction(PublicationsViewModel viewModel, boolean retry, CatalogItem newspaper) {
        this.viewModel = viewModel;
        this.retry = retry;
        this.newspaper = newspaper;
    }

    @Override
    public void run() {
        viewModel.toggleNewspaper(retry, newspaper);
    }
}
