package data;

import com.evsanor.dravino.android.core.Service;

import app.config.AppConfig;
import app.injection.AppContext;
import settings.UserSettings;

/**
 * What the app knows about the account of a service as far as its catalog goes: whether the
 * account's titles are restricted to the sets stored for the user (AppConfig.filterRestricted with
 * UserSettings.getRestrictedIds). A restricted account resolves no bundle titles of its own.
 */
public final class AccountInfo {
    public final Service service;

    private AccountInfo(Service service) {
        this.service = service;
    }

    public static AccountInfo of(Service service) {
        return new AccountInfo(service);
    }

    public boolean isRestricted() {
        AppConfig config = AppContext.getInstance().getAppConfig();
        UserSettings settings = AppContext.getInstance().getUserSettings();
        return config != null && config.isFilterRestricted() && settings != null && !settings.getRestrictedIds().isEmpty();
    }
}
