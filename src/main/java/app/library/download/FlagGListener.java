/*
 * Sets flagG of the held Newspaper at element end. It is true for exactly "1" and false otherwise,
 * so a later element overwrites an earlier one.
 */
package app.library.download;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.ResultWrapper;
import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

public class FlagGListener implements EndTextElementListener {
    public final ResultWrapper holder;

    public FlagGListener(Library library, ResultWrapper<Newspaper> holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        Object value = holder.value;
        // Does nothing until a Newspaper has been placed in the holder.
        if (value != null) {
            ((Newspaper) value).flagG = "1".equals(body);
        }
    }
}
