package bundles;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.dravino.android.iap.IapProduct;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.icck.Elespectador.R;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.article.view.BaseController;
import app.catalog.BundleViewModel;
import app.catalog.list.ListItem;
import app.di.AppComponentImpl;
import app.di.AppStartup;
import app.ui.callbacks.ServiceLocator;
import app.ui.callbacks2.PaymentOptionsController;
import app.ui.click2.ClickDispatcher;
import kotlin.Pair;

/**
 * The list of the bundle screen (BundleController, whose child it is): the offers BundleViewModel
 * computes for the issue from the catalog's bundles, one row each (name and price) under the titles of
 * its group. A bundle's row starts its purchase (BundleViewModel.startPurchase), a store product's row
 * the store purchase; a guest gets a sign-in row (app.ui.click2.ClickDispatcher kind 18). The view model
 * is the bundle screen's, from the app component's view-model factory (AppComponentImpl.inject).
 */
public class BundleFragment extends BaseController {

    /** Set when the view is created (app.ui.click2.ClickDispatcher kind 18 reads it). */
    public BundleViewModel viewModel;
    /** Set by the app component (app.di.AppComponentImpl.inject), as for PublicationsFragment. */
    public app.download.DownloadStatusService downloadManager;
    /** Set by the app component (app.di.AppComponentImpl.inject): its view-model factory. */
    public injection.ViewModelFactory viewModelFactory;

    public BundleFragment() {
        super();
    }

    public BundleFragment(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        ((AppComponentImpl) AppStartup.instance.component).inject(this);
        viewModel = new ViewModelProvider((ViewModelStoreOwner) getParentController(), viewModelFactory).get(BundleViewModel.class);
        Context context = container.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button signIn = new Button(context);
        signIn.setText(R.string.sing_in);
        signIn.setOnClickListener(new ClickDispatcher(this));
        root.addView(signIn);
        ProgressBar progress = new ProgressBar(context);
        root.addView(progress);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        root.addView(rows);
        viewModel.getItemsLiveData().observe(getViewLifecycleOwner(), items -> {
            Service service = ServiceLocator.currentService();
            signIn.setVisibility(service == null || service.isAnonymous() ? View.VISIBLE : View.GONE);
            progress.setVisibility(items instanceof Resource.Loading ? View.VISIBLE : View.GONE);
            rows.removeAllViews();
            for (ListItem<?> item : items == null || items.getData() == null ? java.util.Collections.<ListItem<?>>emptyList() : items.getData()) {
                addRows(rows, item);
            }
        });
        viewModel.loadIssues();
        return root;
    }

    /** The rows of one item: its group's titles, then each offer. */
    private void addRows(LinearLayout rows, ListItem<?> item) {
        if (item instanceof ListItem.BundleListGroup) {
            ListItem.BundleListGroup group = (ListItem.BundleListGroup) item;
            addTitles(rows, group.getNewspapers());
            for (Pair<com.evsanor.dravino.android.core.catalog.bundles.Bundle, NewspaperBundleInfo> entry : group.getEntries()) {
                addOffer(rows, entry.getFirst(), entry.getSecond());
            }
        } else if (item instanceof ListItem.SingleIssueGroup || item instanceof ListItem.BundleGroup) {
            boolean single = item instanceof ListItem.SingleIssueGroup;
            addTitles(rows, single ? ((ListItem.SingleIssueGroup) item).getNewspapers() : ((ListItem.BundleGroup) item).getNewspapers());
            for (com.evsanor.dravino.android.core.catalog.bundles.Bundle bundle
                    : single ? ((ListItem.SingleIssueGroup) item).getBundles() : ((ListItem.BundleGroup) item).getBundles()) {
                addOffer(rows, bundle, null);
            }
        } else if (item instanceof ListItem.BundleItem) {
            addOffer(rows, ((ListItem.BundleItem) item).getBundle(), ((ListItem.BundleItem) item).getInfo());
        } else if (item instanceof ListItem.ProductItem) {
            IapProduct product = ((ListItem.ProductItem) item).getProduct();
            row(rows, product.productName, product.price).setOnClickListener(v ->
                    viewModel.getPurchaseManager().startPurchase(requireActivity(), product, false));
        }
    }

    /** A bundle's offer (for the title of {@code info}, when given): its row starts the bundle's purchase. */
    private void addOffer(LinearLayout rows, com.evsanor.dravino.android.core.catalog.bundles.Bundle bundle, NewspaperBundleInfo info) {
        String price = info != null && info.price > 0 ? info.formatPrice(bundle.currency) : bundle.getFormattedPrice();
        row(rows, info != null && bundle.isSingleIssue() ? info.title : bundle.getTitle(), price)
                .setOnClickListener(v -> viewModel.startPurchase(requireActivity(), bundle, info));
    }

    private static void addTitles(LinearLayout rows, List<HubItem.Newspaper> newspapers) {
        Set<String> titles = new LinkedHashSet<>();
        for (HubItem.Newspaper newspaper : newspapers) {
            titles.add(newspaper.getNewspaper().title);
        }
        TextView text = new TextView(rows.getContext());
        text.setText(String.join(", ", titles));
        rows.addView(text);
    }

    private static View row(LinearLayout rows, String title, String price) {
        PaymentOptionsController.ProductViewHolder holder = new PaymentOptionsController.ProductViewHolder(
                LayoutInflater.from(rows.getContext()).inflate(R.layout.payment_product_info, rows, false));
        holder.title.setText(title);
        holder.price.setText(price);
        holder.price.setVisibility(View.VISIBLE);
        rows.addView(holder.root);
        return holder.root;
    }
}
