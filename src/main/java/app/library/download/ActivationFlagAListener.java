/*
 * SAX end-of-text listener that records activation flag A on the Newspaper held in the shared
 * wrapper; the flag becomes true only when the element text is exactly "1".
 */
package app.library.download;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.NewspaperXmlParser;

import com.evsanor.dravino.android.core.ResultWrapper;

public class ActivationFlagAListener implements EndTextElementListener {
    public final ResultWrapper<Newspaper> paramWrapper;

    public ActivationFlagAListener(NewspaperXmlParser owner, ResultWrapper<Newspaper> paramWrapper) {
        this.paramWrapper = paramWrapper;
    }

    @Override
    public void end(String body) {
        // Text that arrives before any Newspaper is in the wrapper is dropped; any other text,
        // such as "true" or an empty body, sets false.
        if (paramWrapper.value != null) {
            paramWrapper.value.activationFlagA = "1".equals(body);
        }
    }
}
