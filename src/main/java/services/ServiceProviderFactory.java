package services;

import android.content.Context;

import app.callbacks2.ArticleSearchViewModel;
import app.config.AppConfig;
import com.evsanor.dravino.android.core.CoreService;
import config.ApiConfig;
import config.GeneralInfo;
import resources.StringResources;

import javax.inject.Provider;

/**
 * The components' bindings of the API configuration and the core service; as a merged factory
 * (the kind picks the product): 4 = the article search view model.
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class ServiceProviderFactory implements Provider {
    public static final int ARTICLE_SEARCH = 4;

    private final int kind;

    public ServiceProviderFactory(Provider<?> hubs, Provider<?> books, Provider<?> config, Provider<?> resources, int kind) {
        this.kind = kind;
    }

    public static Provider<ApiConfig> createApi(Provider<Context> context, Provider<AppConfig> config,
            Provider<StringResources> strings, Provider<GeneralInfo> info) {
        return () -> new ApiConfig(context.get(), config.get(), info.get());
    }

    public static Provider<CoreService> createCore(Provider<Context> context, Provider<ApiConfig> api,
            Provider<GeneralInfo> info, Provider<AppConfig> config) {
        return () -> new CoreService(context.get(), api.get(), info.get(), config.get());
    }

    @Override
    public Object get() {
        if (kind == ARTICLE_SEARCH) {
            return new ArticleSearchViewModel();
        }
        throw new IllegalStateException("unknown binding kind " + kind);
    }
}
