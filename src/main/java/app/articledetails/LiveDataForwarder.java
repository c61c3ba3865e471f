/*
 * Rx Consumer that posts each received value into a MutableLiveData. Kind 0 expects LoginEvent
 * values, and any other kind expects Resource values.
 */
package app.articledetails;

import com.evsanor.dravino.android.core.Resource;

import app.events.LoginEvent;

public final class LiveDataForwarder implements io.reactivex.functions.Consumer {
    public final int kind;

    public final androidx.lifecycle.MutableLiveData liveData;

    public LiveDataForwarder(androidx.lifecycle.MutableLiveData liveData, int i) {
        this.kind = i;
        this.liveData = liveData;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // postValue is safe to call from any thread, which suits Rx callbacks; LiveData
                // then delivers the value on the main thread.
                this.liveData.postValue((LoginEvent) obj);
                return;
            default:
                this.liveData.postValue((Resource) obj);
                return;
        }
    }
}
