/*
 * Sends LiveData values to one of three handlers for a PublicationsFragment, chosen by the int
 * given at construction. Type 0 takes a Resource of section items and hands them to the sections
 * adapter, creating the adapter once the RecyclerView is ready if needed. It also binds the
 * loading status view and clears the attached adapter's items when the data is null or empty. Type
 * 1 copies a Boolean refreshing state onto the swipe-to-refresh layout and tells the fragment when
 * refreshing becomes false. Any other type shows a payment-update dialog for a non-null Service
 * after resetting the view model's value.
 */
package app.publications;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks2.PublicationsViewModel;
import app.dispatch3.ServiceChoiceListener;
import app.publications.hub.PublicationsSectionsAdapter;
import kotlin.collections.EmptyList;
import com.bluelinelabs.conductor.Router;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.core.Resource;
import app.callback.DismissClickListener;
import app.util.KeyUtils;
import kotlin.jvm.internal.Intrinsics;
import app.status.ArrayUtils;

import java.util.List;

public final class PublicationsObserver implements Observer {
    /**
     * 0 selects section data, 1 selects the refreshing flag, and any other value selects the
     * payment-update service.
     */
    public final int type;
    public final PublicationsFragment fragment;

    public PublicationsObserver(PublicationsFragment publicationsFragment, int i) {
        this.type = i;
        this.fragment = publicationsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                PublicationsFragment publicationsFragment = this.fragment;
                Resource<List<Object>> resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(publicationsFragment, "this$0");
                List list = null;
                if (resource != null) {
                    List list2 = (List) resource.getData();
                    // Null data is passed on as an empty list, so the adapter or its deferred
                    // setup always receives a list.
                    if (list2 == null) {
                        list2 = EmptyList.INSTANCE;
                    }
                    RecyclerView recyclerView = publicationsFragment.publicationSections;
                    // There are three outcomes. With no RecyclerView yet, nothing is bound. If an
                    // adapter exists, its sections are replaced in place. If the view is present
                    // but the adapter is missing, setup is deferred to the else branch.
                    if (recyclerView == null || publicationsFragment.sectionsAdapter != null) {
                        if (recyclerView != null) {
                            PublicationsSectionsAdapter publicationsSectionsAdapter = publicationsFragment.sectionsAdapter;
                            if (publicationsSectionsAdapter != null) {
                                Context context = recyclerView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "safePublicationSections.context");
                                publicationsSectionsAdapter.setSections(list2, context);
                            }
                        }
                    } else {
                        // The adapter is created once the list view is ready
                        KeyUtils.runWhenReady(recyclerView, new AdapterSetupRunnable(recyclerView, publicationsFragment, recyclerView, list2));
                    }
                    View view = publicationsFragment.getView();
                    if (view != null) {
                        Activity activity = publicationsFragment.getActivity();
                        // The loading label is null when the fragment has no activity, and
                        // bindStatus still receives the resource.
                        String string = activity == null ? null : activity.getString(R.string.loading_publications);
                        ArrayUtils.bindStatus(resource, (LoadingStatusView) view.findViewById(R.id.publications_loading_status_view), string);
                    }
                }
                // Data is read again from the resource instead of the defaulted list2, so null
                // data reaches the empty check below as null.
                if (resource == null) {
                    list = null;
                } else {
                    list = (List) resource.getData();
                }
                if (list == null || list.isEmpty()) {
                    RecyclerView recyclerView2 = publicationsFragment.publicationSections;
                    // Looks up the adapter actually attached to the RecyclerView instead of the
                    // fragment's field, and leaves any other adapter type untouched.
                    RecyclerView.Adapter adapterBase2 = recyclerView2 == null ? null : recyclerView2.getAdapter();
                    PublicationsSectionsAdapter sectionsAdapter = null;
                    if (adapterBase2 instanceof PublicationsSectionsAdapter) {
                        sectionsAdapter = (PublicationsSectionsAdapter) adapterBase2;
                    }
                    if (sectionsAdapter != null) {
                        // For empty or null data this runs after setSections and empties the
                        // attached adapter's items. A null resource skips the binding above and
                        // only reaches this step.
                        sectionsAdapter.items.clear();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                PublicationsFragment publicationsFragment2 = this.fragment;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(publicationsFragment2, "this$0");
                SwipeRefreshLayout swipeRefreshLayout = publicationsFragment2.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    // A null Boolean fails this check while the layout exists, so the refreshing
                    // LiveData must not emit null then.
                    Intrinsics.checkNotNullExpressionValue(bool, "isRefreshing");
                    swipeRefreshLayout.setRefreshing(bool.booleanValue());
                }
                // areEqual tolerates null, so only an explicit false calls onRefreshFinished.
                if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
                    publicationsFragment2.onRefreshFinished();
                    return;
                }
                return;
            default:
                PublicationsFragment publicationsFragment3 = this.fragment;
                final Service service = (Service) obj;
                Intrinsics.checkNotNullParameter(publicationsFragment3, "this$0");
                // A null Service means there is nothing to show.
                if (service != null) {
                    PublicationsViewModel publicationsViewModel = publicationsFragment3.publicationsViewModel;
                    if (publicationsViewModel != null) {
                        // The pending service is reset before the dialog is built, so it is
                        // consumed even when there is no activity to show the dialog in.
                        publicationsViewModel.paymentUpdateService.setValue(null);
                        final Activity activity2 = publicationsFragment3.getActivity();
                        if (activity2 != null) {
                            final Router dialogRouter = publicationsFragment3.getDialogRouter();
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity2, R.style.Theme_Dravino_Info_Dialog_Alert);
                            builder.setTitle(R.string.update_payment_details);
                            builder.setMessage(R.string.problem_with_subscription_payment_need_to_update_payment_details);
                            // The positive button hands the dialog router and the service to
                            // ServiceChoiceListener, and the negative button uses a shared dismiss
                            // listener.
                            builder.setPositiveButton(R.string.update_payment_details, new ServiceChoiceListener(dialogRouter, service));
                            builder.setNegativeButton(R.string.dismiss, DismissClickListener.INSTANCE);
                            builder.show();
                            return;
                        }
                        return;
                    }
                    // An unset view model throws Kotlin's uninitialized-property exception instead
                    // of skipping the dialog.
                    Intrinsics.throwUninitializedPropertyAccessException("publicationsViewModel");
                    throw null;
                }
                return;
        }
    }
}
