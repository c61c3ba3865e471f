package callbacks;

import app.injection.AppContext;
import app.ui.callbacks.DeviceAuthPresenter;
import app.ui.callbacks.XmlListHandler;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.XmlRequest;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;

import devicemodel.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the devices activated on the account (DevicesViewModel's server source, run off the main
 * thread): the XML service's device list, each "device" element read by XmlListHandler kind 0, of the
 * authorizing presenter's service, else the current service.
 */
public final class DeviceLoader implements Callable<List<Device>> {

    /** The XML service command of the account's device list. */
    public static final String COMMAND = "get-devices";

    private final DeviceAuthPresenter client;

    public DeviceLoader(DeviceAuthPresenter client) {
        this.client = client;
    }

    @Override
    public List<Device> call() throws Exception {
        Service service = client.service;
        if (service == null) {
            service = AppContext.get().getServiceManager().getCurrentService();
        }
        if (service == null) {
            throw new IllegalStateException("No current service");
        }
        XmlRequest request = new XmlRequest(COMMAND, false, false);
        List<AccountDevice> entries = new ArrayList<>();
        request.root.getChild("devices").getChild("device").setStartElementListener(new XmlListHandler(entries, 0));
        request.execute(service);
        List<Device> devices = new ArrayList<>(entries.size());
        for (AccountDevice entry : entries) {
            devices.add(Device.of(entry));
        }
        return devices;
    }
}
