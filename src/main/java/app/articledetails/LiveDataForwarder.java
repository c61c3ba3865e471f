package app.articledetails;

import content.Resource;

import events.LoginEvent;

public final class LiveDataForwarder implements am.e_2 {
    public final int kind;

    public final androidx.lifecycle.p_2 liveData;

    public LiveDataForwarder(androidx.lifecycle.p_2 liveData, int i) {
        this.kind = i;
        this.liveData = liveData;
    }

    @Override
    public final void accept(Object obj) {
        // kind 0 forwards the value as LoginEvent, any other kind as Resource; a mismatched type
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.liveData.l((LoginEvent) obj);
                return;
            default:
                this.liveData.l((Resource) obj);
                return;
        }
    }
}
