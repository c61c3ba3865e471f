package app.radio.model;

import com.evsanor.dravino.android.core.Service;

/** The publication the radio reads from (its source id) and the service it belongs to. */
public final class RadioSourceInfo {
    public final String sourceId;
    public final Service service;

    public RadioSourceInfo(String sourceId, Service service) {
        this.sourceId = sourceId;
        this.service = service;
    }
}
