package services;

import androidx.annotation.Nullable;

import java.net.InetAddress;

import app.task.TaskRunnable;

/**
 * Finds the host that serves this device's delivery queue. While the delivery queue's own name
 * resolves normally nothing is asked; when DNS sends it elsewhere (no answer, or a loopback,
 * local or private address, as a captive portal or filtering resolver gives), the delivery
 * queue's "dq-discovery" command is sent (TaskRunnable kind 2) and the {@code <host>} it names is
 * kept (model.HostListener).
 */
public final class HostResolver {

    /**
     * The key the delivery queue's answers are encrypted with, when this edition is given one
     * (none is built in: the discovery answer is read as plain text).
     */
    @Nullable
    public static byte[] aesKey;

    /** The delivery queue's host name, as DNS should answer for it. */
    public final String queueHost;

    /** The host the discovery command named; null until one answered. */
    @Nullable
    public volatile String host;

    public HostResolver(String queueHost) {
        this.queueHost = queueHost;
    }

    /** Whether DNS gives no public address for the delivery queue's host. Blocks on the lookup. */
    public boolean isDnsRedirected() {
        try {
            for (InetAddress address : InetAddress.getAllByName(queueHost.trim())) {
                if (address.isLoopbackAddress() || address.isAnyLocalAddress()
                        || address.isSiteLocalAddress() || address.isLinkLocalAddress()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /** Asks the delivery queue which host serves the device, on the calling thread. */
    public void resolveHost() {
        new TaskRunnable(this).run();
    }

    /** Keeps the host named by the discovery answer; a blank answer is ignored. */
    public void onHost(String name) {
        if (name != null && !name.trim().isEmpty()) {
            host = name.trim();
        }
    }
}
