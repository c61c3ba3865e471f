package com.evsanor.dravino.android.core.net;

import android.sax.Element;

import com.evsanor.dravino.android.core.Service;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Authorizes the device's account at a service (the XML service's "authorize" command) and keeps
 * the access token the server hands out, per service, for requests that must carry it (uploads).
 */
public final class AuthService {

    /** Access tokens per service name (ROWID when the service has no name). */
    private static final Map<String, String> TOKENS = new HashMap<>();

    private AuthService() {
    }

    /** No access token could be had for the service. */
    public static class TokenRetrievalException extends Exception {
        public TokenRetrievalException(String message) {
            super(message);
        }

        public TokenRetrievalException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Runs "authorize" for {@code service} and keeps the access token of the answer
     * ({@code <response><access-token>}). Answers the token ("" when the server sent none).
     */
    public static String authorize(Service service) throws Exception {
        XmlRequest request = new XmlRequest("authorize", false, false);
        final String[] token = new String[1];
        Element tokenElement = request.root.getChild("access-token");
        tokenElement.setEndTextElementListener(body -> token[0] = body == null ? null : body.trim());
        request.execute(service);
        String value = token[0] == null ? "" : token[0];
        synchronized (TOKENS) {
            if (value.isEmpty()) {
                TOKENS.remove(key(service));
            } else {
                TOKENS.put(key(service), value);
            }
        }
        return value;
    }

    /** The service's access token: the one kept from the last authorization, else a new one. */
    public static String getAccessToken(Service service) throws TokenRetrievalException, IOException {
        synchronized (TOKENS) {
            String token = TOKENS.get(key(service));
            if (token != null) {
                return token;
            }
        }
        String token;
        try {
            token = authorize(service);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenRetrievalException("authorization failed", e);
        }
        if (token.isEmpty()) {
            throw new TokenRetrievalException("the server gave no access token");
        }
        return token;
    }

    private static String key(Service service) {
        if (service == null) {
            return "";
        }
        return service.name != null ? service.name : String.valueOf(service.id);
    }
}
