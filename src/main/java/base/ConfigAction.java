package base;

import java.util.Map;

import com.evsanor.dravino.android.core.Service;

import app.callbacks4.FetchTask;
import app.config.AppConfig;
import app.injection.AppContext;
import io.reactivex.functions.Action;

/**
 * Loads the app's settings again from the current service (its "get-config" command, FetchTask
 * kind 2) into the given configuration (AppConfig.update). Run off the main thread, e.g. before a
 * failed search is retried. With no current service nothing is asked.
 */
public final class ConfigAction implements Action {

    public final AppConfig config;

    public ConfigAction(AppConfig config) {
        this.config = config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Service service = AppContext.get().serviceManager().getCurrentService();
        if (service == null) {
            return;
        }
        config.update((Map<String, String>) new FetchTask(service, 2).call());
    }
}
