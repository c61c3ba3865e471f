package com.evsanor.dravino.android.core;

import android.content.Context;

import app.config.AppConfig;
import config.ApiConfig;
import config.GeneralInfo;

/** The components' core service: the API configuration, app information and app configuration together. */
public final class CoreService {
    public final Context context;
    public final ApiConfig api;
    public final GeneralInfo info;
    public final AppConfig config;

    public CoreService(Context context, ApiConfig api, GeneralInfo info, AppConfig config) {
        this.context = context;
        this.api = api;
        this.info = info;
        this.config = config;
    }
}
