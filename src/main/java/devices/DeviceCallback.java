package devices;

/**
 * A row of an account's device list: its tap (ClickDispatcher kind 7) tells the {@link #handler}
 * which device was picked (its name, id and type).
 */
public final class DeviceCallback {

    /** Told of the device picked. */
    public interface Handler {
        void onDeviceSelected(String name, String id, String type);
    }

    public final Handler handler;

    public DeviceCallback(Handler handler) {
        this.handler = handler;
    }
}
