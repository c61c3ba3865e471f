package com.evsanor.dravino.android.devicemanagement.model;

/**
 * A device activated on the user's account, as the server's device list gives it: its activation
 * number (the device id, compared with Service.deviceId), its client number and name, and when it
 * was last active and activated (seconds since 1970).
 */
public final class AccountDevice {
    public final String id;
    public final String type;
    public final String name;
    public final long lastSeen;
    public final long createdAt;

    public AccountDevice(String id, String type, String name, long lastSeen, long createdAt) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.lastSeen = lastSeen;
        this.createdAt = createdAt;
    }
}
