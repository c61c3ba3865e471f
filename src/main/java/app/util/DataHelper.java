package app.util;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.dravino.android.core.Resource;

/** Helpers for the screens' state holders. */
public final class DataHelper {

    private DataHelper() {
    }

    /**
     * Readies a state holder before its first load: one that holds nothing yet shows Loading, so the
     * screen shows its progress until the first result arrives. A held value is kept.
     */
    public static <T> void prepare(MutableLiveData<Resource<T>> data) {
        if (data.getValue() == null) {
            data.setValue(new Resource.Loading<>());
        }
    }
}
