package com.evsanor.dravino.android.app_oem.analytics.kym;

import com.evsanor.dravino.android.core.utils.Logger;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

/** The KYM ("know your member") analytics of the OEM edition: one payload per reading action. */
public final class KymAnalyticsDataService {

    /** What is reported for one action on one item. */
    public static final class Payload {
        public final String action;
        public final String cid;
        public String pageCount;

        public Payload(String action, String cid) {
            this.action = action;
            this.cid = cid;
        }
    }

    public Payload createPayload(String action, MyLibraryItem item) {
        return new Payload(action, item.getCid());
    }

    /** {@link #createPayload} under the name app.dispatch.ActionCallback kind 9 calls ("download"). */
    public Payload createEvent(String action, MyLibraryItem item) {
        return createPayload(action, item);
    }

    /** The edition has no KYM endpoint to send to: the payload goes to the log. */
    public void send(Payload payload) {
        Logger.log("KymAnalytics", payload.action + " " + payload.cid + " pages=" + payload.pageCount);
    }
}
