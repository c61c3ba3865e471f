package app.devices;

import java.util.Date;

/**
 * One row of the account's device list (device management): a device of the account as the
 * server lists it, with the time it was last seen and whether it is the device the app runs on
 * (its id is the current service's deviceId). Built by app.callbacks4.CallbackDispatcher kind 2.
 */
public final class DeviceItem {

    public final String id;
    public final String name;
    public final String type;
    public final Date lastSeen;
    public final boolean current;

    public DeviceItem(String id, String name, String type, Date lastSeen, boolean current) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.lastSeen = lastSeen;
        this.current = current;
    }
}
