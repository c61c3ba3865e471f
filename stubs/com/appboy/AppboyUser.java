// Stand-in for the Braze (Appboy) SDK, which is not served here: com.appboy.AppboyUser.
// The stand-in sends nothing anywhere: it keeps the attributes the app sets on the current user in
// memory, so they can be read back (getAttributes) while the app runs.
package com.appboy;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppboyUser {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    private synchronized boolean set(String key, Object value) {
        if (key == null) {
            return false;
        }
        attributes.put(key, value);
        return true;
    }

    public boolean setFirstName(String firstName) {
        return set("first_name", firstName);
    }

    public boolean setLastName(String lastName) {
        return set("last_name", lastName);
    }

    public boolean setEmail(String email) {
        return set("email", email);
    }

    public boolean setCustomUserAttribute(String key, boolean value) {
        return set(key, value);
    }

    public boolean setCustomUserAttribute(String key, String value) {
        return set(key, value);
    }

    /** What was set so far, by attribute name. */
    public synchronized Map<String, Object> getAttributes() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
    }
}
