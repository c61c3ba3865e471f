package com.evsanor.dravino.android.core;

import android.content.Context;

import app.config.AppConfig;
import config.ReaderConfig;

/** The reader's core dependencies in one object: context, reading preferences, reader and app configuration. */
public final class CoreServices {
    public final Context context;
    public final ReadingPrefs prefs;
    public final ReaderConfig readerConfig;
    public final AppConfig config;

    public CoreServices(Context context, ReadingPrefs prefs, ReaderConfig readerConfig, AppConfig config) {
        this.context = context;
        this.prefs = prefs;
        this.readerConfig = readerConfig;
        this.config = config;
    }
}
