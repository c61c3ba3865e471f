package config;

import android.content.Context;

import app.config.AppConfig;

/** How the API is reached: the app configuration's server, for this app version. */
public final class ApiConfig {
    public final Context context;
    public final AppConfig config;
    public final GeneralInfo info;

    public ApiConfig(Context context, AppConfig config, GeneralInfo info) {
        this.context = context;
        this.config = config;
        this.info = info;
    }
}
