package model;

import android.sax.EndTextElementListener;

import services.HostResolver;

/** Reads the {@code <host>} of the delivery queue's "dq-discovery" answer into the resolver. */
public final class HostListener implements EndTextElementListener {
    public final HostResolver resolver;

    public HostListener(HostResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void end(String body) {
        resolver.onHost(body);
    }
}
