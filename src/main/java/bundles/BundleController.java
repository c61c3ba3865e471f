package bundles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Resource;
import com.icck.Elespectador.R;

import app.article.view.BaseController;
import app.catalog.BundleViewModel;
import app.di.AppComponentImpl;
import app.di.AppStartup;
import app.dispatch3.ResultDispatcher;
import app.injection.AppContext;
import app.ui.ThemeAttrUtils;
import app.ui.callbacks.ServiceLocator;
import app.ui.click2.ClickHandler;
import di.PaymentComponent;
import helpers.UiHelpers;
import payment.PaymentEvent;
import payment.PaymentViewModel;

/**
 * The bundle screen (the plans' bundles row, ActivityUtils.openBundles): what the catalog's bundles offer
 * for the issue of its "get_issues_result" argument, as BundleViewModel computes it, listed by its child
 * BundleFragment. The screen holds the view model, with the issue as its payment options and a payment
 * flow (PaymentViewModel) as its purchase manager, whose steps it takes (app.dispatch3.ResultDispatcher
 * kind 7): the issue's plans, an account screen, an error. A failed load shows its message with Retry
 * (app.ui.click2.ClickHandler kind 16). Signed in for a bundle's purchase (request 2002), the payment
 * screen opens for that bundle.
 */
public class BundleController extends BaseController {

    public BundleViewModel viewModel;

    public BundleController() {
        super();
    }

    public BundleController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        viewModel = new ViewModelProvider(this, ((AppComponentImpl) AppStartup.instance.component).viewModelFactoryProvider.get())
                .get(BundleViewModel.class);
        GetIssuesResponse offer = getArgs().getParcelable("get_issues_result");
        if (viewModel.getPurchaseManager() == null) {
            PaymentViewModel manager = new ViewModelProvider(this, PaymentComponent.Companion.getComponent().getViewModelFactoryProvider().get())
                    .get(PaymentViewModel.class);
            manager.load(getArgs(), true, false, false, false);
            viewModel.setPurchaseManager(manager);
            viewModel.setPaymentOptions(new BundleViewModel.BundlePaymentOptions(offer, null, false, false));
        }
        viewModel.getPurchaseManager().getEvents().observe(getViewLifecycleOwner(), new ResultDispatcher(viewModel));
        viewModel.getEventLiveData().observe(getViewLifecycleOwner(), this::onEvent);

        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(container.getContext());
        title.setText(offer != null ? offer.title : null);
        root.addView(title);
        TextView error = new TextView(container.getContext());
        root.addView(error);
        Button retry = new Button(container.getContext());
        retry.setText(R.string.btn_retry);
        retry.setOnClickListener(new ClickHandler(this));
        root.addView(retry);
        FrameLayout content = new FrameLayout(container.getContext());
        content.setId(R.id.bundle_content);
        root.addView(content);
        viewModel.getItemsLiveData().observe(getViewLifecycleOwner(), items -> {
            boolean failed = items instanceof Resource.Failure;
            error.setText(failed ? ((Resource.Failure<?>) items).getMessage() : null);
            error.setVisibility(failed ? View.VISIBLE : View.GONE);
            retry.setVisibility(failed ? View.VISIBLE : View.GONE);
        });
        Router list = getChildRouter(content);
        if (!list.hasRootController()) {
            list.setRoot(RouterTransaction.with(new BundleFragment(getArgs())));
        }
        ScrollView scroll = new ScrollView(container.getContext());
        // Drawn on its own background over the screens below (it opens on the dialog router).
        scroll.setBackgroundColor(ThemeAttrUtils.resolveColor(container.getContext(), android.R.attr.colorBackground));
        scroll.addView(root);
        return scroll;
    }

    /** A step the payment flow asks for: the issue's plans, an account screen (for a result), or its error. */
    private void onEvent(PaymentEvent event) {
        app.navigation.ActivityUtils navigation = AppContext.getInstance().getActivityUtils();
        if (event instanceof PaymentEvent.ShowPaymentDialog) {
            UiHelpers.showPaymentDialog((PaymentEvent.ShowPaymentDialog) event, getDialogRouter());
        } else if (event instanceof PaymentEvent.ShowAccountDialog) {
            PaymentEvent.ShowAccountDialog account = (PaymentEvent.ShowAccountDialog) event;
            if (account.getType() == PaymentEvent.AccountDialogType.RegisterAccount) {
                navigation.showRegistration(getDialogRouter(), account.getFirst(), account.getSecond());
            } else {
                navigation.startSignIn(getDialogRouter(), account.getFirst(), account.getSecond());
            }
        } else if (event instanceof PaymentEvent.ShowError) {
            Throwable cause = ((PaymentEvent.ShowError) event).getError();
            showErrorAlertDialog(cause != null ? cause.getMessage() : null);
        }
    }

    /**
     * Back from the account screen of a bundle's purchase (request 2002) with the reader signed in: the
     * payment screen for that bundle (its title's entry too when it was offered for one: state 7).
     */
    @Override
    public boolean onActivityResult(BaseController requester, int resultCode, @Nullable Intent data) {
        PaymentViewModel manager = viewModel.getPurchaseManager();
        if (requester.getRequestCode() != 2002 || resultCode != Activity.RESULT_OK || manager.getBundle() == null) {
            return super.onActivityResult(requester, resultCode, data);
        }
        Bundle args = new Bundle();
        args.putParcelable("extra_service", ServiceLocator.currentService());
        args.putParcelable("get_issues_response", manager.issueResponse());
        args.putParcelable("selected_bundle", manager.getBundle());
        if (manager.getState() == 7) {
            args.putParcelable("selected_newspaper_bundle", manager.getInfo());
        }
        AppContext.getInstance().getActivityUtils().openPayment(getDialogRouter(), args, 2000);
        return true;
    }
}
