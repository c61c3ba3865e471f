package analytics;

import android.content.Context;

import com.evsanor.dravino.android.core.net.Confirm3DSService;

import config.GeneralInfo;
import dispatch.DispatcherViewModel;
import services.ResourceProvider;

import javax.inject.Provider;

/**
 * The components' bindings of the dispatcher view model and the app information; as a merged
 * factory (the kind picks the product): none is bound by kind any more (the filter view model,
 * kind 9, is app.callbacks2.SearchViewModel, built by the content component).
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class AnalyticsFactory implements Provider {
    public static final int FILTER = 9;

    private final Provider<?> dependency;
    private final int kind;

    public AnalyticsFactory(Provider<?> dependency, int kind) {
        this.dependency = dependency;
        this.kind = kind;
    }

    public static Provider<DispatcherViewModel> createDispatcher(Provider<?> confirmService) {
        return () -> new DispatcherViewModel((Confirm3DSService) confirmService.get());
    }

    public static Provider<GeneralInfo> createNetworkConfig(Provider<Context> context) {
        return () -> new GeneralInfo(context.get());
    }

    @Override
    public Object get() {
        throw new IllegalStateException("unknown binding kind " + kind);
    }
}
