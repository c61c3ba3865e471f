package devicemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;

/**
 * A device activated on the user's account, as the devices screen lists it (DevicesViewModel's state):
 * the server's device entry (AccountDevice) in a form that travels in a Bundle, since the screen may be
 * opened with the list already in its arguments ("devices"). Times are seconds since 1970.
 */
public final class Device implements Parcelable {

    public final String id;
    public final String type;
    public final String name;
    public final long lastSeen;
    public final long createdAt;

    public Device(String id, String type, String name, long lastSeen, long createdAt) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.lastSeen = lastSeen;
        this.createdAt = createdAt;
    }

    /** The device of a server device-list entry. */
    public static Device of(AccountDevice device) {
        return new Device(device.id, device.type, device.name, device.lastSeen, device.createdAt);
    }

    protected Device(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeLong(lastSeen);
        dest.writeLong(createdAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
