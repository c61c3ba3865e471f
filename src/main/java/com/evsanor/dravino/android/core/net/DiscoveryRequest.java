package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.Service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The delivery-queue discovery command: asks the delivery queue's server which host serves the device
 * (the {@code <host>} element of the answer). {@link #hosts} names the delivery queue's folder on that
 * server per region key; {@link #hostKey} is the region the device uses.
 */
public class DiscoveryRequest extends XmlRequest {

	/** The delivery queue's folder per region key. */
	public static final Map<String, String> hosts = new ConcurrentHashMap<>();
	/** Region key of the delivery queue the device uses. */
	public static volatile String hostKey = "default";

	static {
		hosts.put("default", "dq");
	}

	public DiscoveryRequest(String command, boolean anonymous, boolean keepResponse) {
		super(command, anonymous, keepResponse);
	}

	/** Sends the command to {@code url} (the delivery queue's address) for {@code service}. */
	public void send(Service service, String url, int connectTimeout, int readTimeout) throws Exception {
		execute(service, url, connectTimeout, readTimeout);
	}
}
