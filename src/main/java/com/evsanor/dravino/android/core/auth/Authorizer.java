package com.evsanor.dravino.android.core.auth;

import android.sax.Element;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.XmlRequest;

import services.ServiceRepository;

/**
 * Authorizes this device, and signs users in, at a service with the XML service's "authorize"
 * command. The answer's activation id, user name and account id are taken into the service, which is
 * kept in (and made current in) the service repository. Each call blocks: callers run it off the main
 * thread. Errors of the request are thrown as they are.
 */
public class Authorizer {

    private final ServiceRepository repository;

    public Authorizer(ServiceRepository repository) {
        this.repository = repository;
    }

    /** Device authorization at the current service (the default one when none is current). */
    public Service authorize() throws Exception {
        Service service = repository.getCurrentService();
        if (service == null) {
            service = repository.getDefaultService();
        }
        if (service == null) {
            throw new IllegalStateException("no service to authorize at");
        }
        return run(service, new String[0]);
    }

    /**
     * Device authorization at the service with this address (a new service when none is known);
     * {@code source} names where the authorization was started.
     */
    public Service authorize(String url, String source) throws Exception {
        return run(serviceFor(null, url), new String[]{"source", source});
    }

    /** Signs the account in at {@code service} for the publisher. */
    public Service signIn(Service service, String account, String publisher) throws Exception {
        Service target = service != null ? service : currentService();
        Service result = run(target, new String[]{"account", account, "publisher", publisher});
        if (TextUtils.isEmpty(result.userName)) {
            result.userName = account;
        }
        return result;
    }

    /** Signs the user in at the current service with the session a sign-in page handed back. */
    public Service signIn(String userId, String userName, String sessionId) throws Exception {
        Service result = run(currentService(), new String[]{"user-id", userId, "user-name", userName, "session-id", sessionId});
        fillUser(result, userId, userName);
        return result;
    }

    /**
     * Signs the user in at {@code service} (or, when null, at the service with address {@code url}),
     * with the details a publisher's sign-in handed back.
     */
    public Service signIn(Service service, String url, String userId, String userName, String sessionId,
                          String deviceId, String accessLevel, String publisherUrl, String cc) throws Exception {
        Service target = serviceFor(service, url);
        Service result = run(target, new String[]{"user-id", userId, "user-name", userName, "session-id", sessionId,
                "device-id", deviceId, "access-level", accessLevel, "publisher-url", publisherUrl, "cc", cc});
        fillUser(result, userId, userName);
        if (!TextUtils.isEmpty(deviceId)) {
            result.deviceId = deviceId;
        }
        return result;
    }

    /** Forgets the user signed in at the service named {@code serviceName} (when it is that user). */
    public void logout(String userName, String serviceName) {
        Service service = repository.findService(serviceName);
        if (service == null) {
            return;
        }
        if (userName == null || userName.equals(service.userName)) {
            service.userName = null;
            service.logonName = null;
            service.fullName = null;
            service.accountId = null;
        }
    }

    private Service currentService() {
        Service service = repository.getCurrentService();
        if (service == null) {
            throw new IllegalStateException("no current service");
        }
        return service;
    }

    private Service serviceFor(Service service, String url) {
        if (service != null) {
            return service;
        }
        for (Service known : repository.getServices()) {
            if (url != null && url.equals(known.url)) {
                return known;
            }
        }
        return new Service(0, null, url);
    }

    private static void fillUser(Service service, String userId, String userName) {
        if (TextUtils.isEmpty(service.accountId) && !TextUtils.isEmpty(userId)) {
            service.accountId = userId;
        }
        if (TextUtils.isEmpty(service.userName) && !TextUtils.isEmpty(userName)) {
            service.userName = userName;
        }
    }

    /** Runs "authorize" at {@code service} with the given name/value pairs (null values left out). */
    private Service run(Service service, String[] params) throws Exception {
        XmlRequest request = new XmlRequest("authorize", false, false);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                request.addParameter(params[i], params[i + 1]);
            }
        }
        final String[] answer = new String[3];
        listen(request.root.getChild("activation-id"), answer, 0);
        listen(request.root.getChild("user-name"), answer, 1);
        listen(request.root.getChild("account-id"), answer, 2);
        request.execute(service);
        if (!TextUtils.isEmpty(answer[0])) {
            service.activationId = answer[0];
        }
        if (!TextUtils.isEmpty(answer[1])) {
            service.userName = answer[1];
        }
        if (!TextUtils.isEmpty(answer[2])) {
            service.accountId = answer[2];
        }
        service.activated = true;
        service.active = true;
        repository.setCurrent(service, true);
        return service;
    }

    private static void listen(Element element, final String[] answer, final int index) {
        element.setEndTextElementListener(body -> answer[index] = body == null ? null : body.trim());
    }
}
