/*
 * Reads a result element's attributes into two wrappers. A result of exactly "7" sets the result
 * holder to false. The error holder gets a localized string for request-access results "102" and
 * "103", and the full description from the element otherwise.
 */
package app.callbacks4;

import android.sax.StartElementListener;

import com.icck.Elespectador.R;

import app.injection.AppContext;
import com.evsanor.dravino.android.core.ResultWrapper;

import org.xml.sax.Attributes;

public class ResultStartListener  implements StartElementListener {
    public final ResultWrapper resultHolder;
    public final ResultWrapper errorHolder;

    public ResultStartListener(ResultWrapper resultHolder, ResultWrapper errorHolder) {
        this.resultHolder = resultHolder;
        this.errorHolder = errorHolder;
    }

    @Override
    public void start(Attributes attributes) {
        // Other result values leave resultHolder untouched, so any earlier value stays.
        if ("7".equals(attributes.getValue("result"))) {
            resultHolder.value = Boolean.FALSE;
        }
        if ("102".equals(attributes.getValue("request-access-result"))) {
            errorHolder.value = AppContext.get().context.getString(R.string.error_request_access_result_102);
        } else if ("103".equals(attributes.getValue("request-access-result"))) {
            errorHolder.value = AppContext.get().context.getString(R.string.error_request_access_result_103);
        } else {
            // The error holder is overwritten on every call, so a missing description stores null
            // even if an error was set earlier.
            errorHolder.value = attributes.getValue("result-full-description");
        }
    }
}
