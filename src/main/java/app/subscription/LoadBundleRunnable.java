/*
 * Captures the arguments of one SubscriptionViewModel.loadBundle call so it can be repeated later,
 * as loadBundle's error handler does by passing it to showErrorDialog as the retry action. run()
 * checks that the view model, cid and service are not null, throwing if any is, then calls
 * loadBundle again with the same forceRefresh flag.
 */
package app.subscription;

import com.evsanor.dravino.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class LoadBundleRunnable implements Runnable {
    public final SubscriptionViewModel viewModel;
    public final String cid;
    public final Service service;
    public final boolean forceRefresh;

    public LoadBundleRunnable(SubscriptionViewModel subscriptionViewModel, String str, Service service2, boolean z) {
        this.viewModel = subscriptionViewModel;
        this.cid = str;
        this.service = service2;
        this.forceRefresh = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SubscriptionViewModel subscriptionViewModel = this.viewModel;
        String str = this.cid;
        Service service2 = this.service;
        boolean z = this.forceRefresh;
        Intrinsics.checkNotNullParameter(subscriptionViewModel, "this$0");
        Intrinsics.checkNotNullParameter(str, "$cid");
        Intrinsics.checkNotNullParameter(service2, "$service");
        subscriptionViewModel.loadBundle(str, service2, z);
    }
}
