/*
 * Writes flagE of the held Newspaper from an element's text when it ends, mapping exactly "1" to
 * true and anything else to false.
 */
package app.library.download;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.ResultWrapper;
import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

public class FlagEListener implements EndTextElementListener {
    public final ResultWrapper holder;

    public FlagEListener(Library library, ResultWrapper<Newspaper> holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        Object value = holder.value;
        // Skips the update while the holder is still empty.
        if (value != null) {
            ((Newspaper) value).flagE = "1".equals(body);
        }
    }
}
