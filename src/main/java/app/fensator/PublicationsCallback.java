package app.fensator;

import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.icck.Elespectador.R;

import java.util.List;

import io.reactivex.functions.Consumer;
import tuples.Tuple4;

/**
 * The end of the trial flow's load (FensaTorPresenter.loadPublications): the account's bundles, the
 * trial's eligibility, the publications the trial code opens and whether the account already has
 * access. An account with access goes on at once ({@code activePub}); otherwise a dialog offers the
 * trial (its positive button runs the presenter's positiveAction: the trial asked for with the offer's
 * promo code, CatalogTaskMapper kind 4, after which the account's status is asked again: the server's
 * answer decides) or says that no trial is available. Dismissing the dialog ends the presenter's
 * subscriptions.
 */
public final class PublicationsCallback implements Consumer<Tuple4<SparseArray, TrialEligibilityResponse, List, Boolean>> {

    public final FensaTorPresenter presenter;
    public final boolean activePub;

    public PublicationsCallback(FensaTorPresenter presenter, boolean activePub) {
        this.presenter = presenter;
        this.activePub = activePub;
    }

    @Override
    public void accept(Tuple4<SparseArray, TrialEligibilityResponse, List, Boolean> result) throws Exception {
        TrialEligibilityResponse eligibility = result.second;
        if (activePub && Boolean.TRUE.equals(result.fourth)) {
            if (presenter.positiveAction != null) {
                presenter.positiveAction.run();
            }
            return;
        }
        boolean eligible = eligibility != null && eligibility.eligible;
        StringBuilder message = new StringBuilder(presenter.getContext().getString(
                eligible ? R.string.trial_details_eligible : R.string.trial_details_not_eligible));
        if (eligible && eligibility.promoCode != null) {
            message.append('\n').append(presenter.getContext().getString(R.string.trial_details_promo, eligibility.promoCode));
        }
        if (eligible && result.third != null) {
            for (Object item : result.third) {
                if (item instanceof CatalogItem && ((CatalogItem) item).getTitle() != null) {
                    message.append('\n').append(((CatalogItem) item).getTitle());
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(presenter.getContext());
        builder.setMessage(message);
        if (eligible) {
            final com.evsanor.dravino.android.core.Service service = FensaTorPresenter.getService();
            presenter.positiveAction = () -> new io.reactivex.internal.operators.single.SingleFlatMap<>(
                    io.reactivex.Single.just(eligibility), new app.catalog2.CatalogTaskMapper(new xd.TrialManager(), service))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(answer -> app.injection.AppContext.get().subscriptionRepository.load(service),
                            error -> android.util.Log.w("Trial", "The trial was not started: " + error));
            builder.setPositiveButton(R.string.btn_ok, new ButtonClickListener(presenter, 0));
            builder.setNegativeButton(R.string.btn_cancel, new ButtonClickListener(presenter, 2));
        } else {
            builder.setNegativeButton(R.string.btn_ok, new ButtonClickListener(presenter, 2));
        }
        builder.setOnDismissListener(new ReloadOnDismissListener(presenter, 0));
        builder.show();
    }
}
