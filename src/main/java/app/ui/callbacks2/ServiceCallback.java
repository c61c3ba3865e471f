/*
 * Adapts a ServiceAdapter.ServiceItem to a Kotlin one-argument function. The generic invoke casts
 * its argument to Service, so any other non-null type throws ClassCastException. It then passes
 * the value to onServiceSelected and returns Unit.
 */
package app.ui.callbacks2;

import adapters.ServiceAdapter;

import com.evsanor.dravino.android.core.Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ServiceCallback extends Lambda implements Function1 {
    public final ServiceAdapter.ServiceItem callback;

    @Override
    public Object invoke(Object obj) {
        invoke((Service) obj);
        return Unit.INSTANCE;
    }

    public final Unit invoke(
            Service service
    ) {
        this.callback.onServiceSelected.invoke(service);
        return Unit.INSTANCE;
    }

    public ServiceCallback(ServiceAdapter.ServiceItem item) {
        super(1);
        this.callback = item;
    }
}
