/*
 * Updates flagF of the Newspaper held in the holder at each element end. Exactly "1" means true,
 * and every other value means false.
 */
package app.library.download;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.ResultWrapper;
import com.evsanor.dravino.android.core.mylibrary.Library;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;

public class FlagFListener implements EndTextElementListener {
    public final ResultWrapper holder;

    public FlagFListener(Library library, ResultWrapper<Newspaper> object) {
        this.holder = object;
    }

    @Override
    public void end(String body) {
        Object value = holder.value;
        // With no Newspaper in the holder, the text is ignored.
        if (value != null) {
            ((Newspaper) value).flagF = "1".equals(body);
        }
    }
}
