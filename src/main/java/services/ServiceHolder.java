package services;

import com.evsanor.dravino.android.core.Service;

/**
 * The service a screen currently works with (for example the one picked on the feedback screen);
 * service events are matched against it.
 */
public class ServiceHolder {

    public Service value;

    public ServiceHolder(Service value) {
        this.value = value;
    }
}
