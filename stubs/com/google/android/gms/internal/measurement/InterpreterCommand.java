// Stand-in for the command codes of the Play services measurement SDK's request interpreter
// (com.google.android.gms:play-services-measurement, not served here). Only what the app calls:
// the name a handler is registered under (app.data.QueryHolder.registerHandler).
package com.google.android.gms.internal.measurement;

public enum InterpreterCommand {
    LOGIN("login"),
    LOGOUT("logout"),
    REFRESH("refresh"),
    SYNC("sync"),
    CONFIG("config"),
    PROFILE("profile"),
    PURCHASE("purchase");

    private final String name;

    InterpreterCommand(String name) {
        this.name = name;
    }

    /** The name a request carries to be dispatched to the handler of this command. */
    public CharSequence zzb() {
        return name;
    }
}
