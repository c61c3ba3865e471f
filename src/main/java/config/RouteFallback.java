package config;

import android.net.Uri;

import io.reactivex.functions.Function;

/**
 * The fallback of a web link's route lookup (app.dravino.rx.SwitchingFunction kind 14, the
 * publication lookup by country and name): a failed lookup is printed and the route becomes what
 * the builder holds so far (the link's query parameters, and its path when one was set), as
 * SwitchingFunction kind 15 does for the catalog path lookup.
 */
public final class RouteFallback implements Function<Throwable, Uri> {
    private final Uri.Builder builder;

    public RouteFallback(Uri.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Uri apply(Throwable error) {
        error.printStackTrace();
        return builder.build();
    }
}
