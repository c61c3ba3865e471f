/*
 * Stores the text of an ending XML element into a ResultWrapper, choosing the action by kind:
 * kinds 0 to 4 and any other value replace the wrapper's value with the text, kind 5 appends it to
 * the values list of the ArticleProgress the wrapper already holds, and kind 6 parses it as a date
 * into the IssueDateInfo held there. Every constructor branch stores the same wrapper.
 */
package app.ui.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.net.DateFormats;

import java.text.ParseException;

import articles.ArticleProgress;
import com.evsanor.dravino.android.core.ResultWrapper;

public final class FieldAssignListener implements EndTextElementListener {
    public FieldAssignListener(ResultWrapper extra, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 0: {
                this.target = extra;
                break;
            }
            case 1: {
                this.target = extra;
                break;
            }
            case 2: {
                this.target = extra;
                break;
            }
            case 3: {
                this.target = extra;
                break;
            }
            case 4: {
                this.target = extra;
                break;
            }
            case 5: {
                this.target = extra;
                break;
            }
            case 6: {
                this.target = extra;
                break;
            }
            default: {
                this.target = extra;
            }
        }
    }

    @Override
    public void end(String value) {
        switch (this.kind) {
            case 0: {
                target.value = value;
                break;
            }
            case 1: {
                target.value = value;
                break;
            }
            case 2: {
                target.value = value;
                break;
            }
            case 3: {
                target.value = value;
                break;
            }
            case 4: {
                target.value = value;
                break;
            }
            // Requires an ArticleProgress already in the wrapper; each end call adds one entry, so
            // repeated elements accumulate in document order.
            case 5: {
                ((ArticleProgress) target.value).values.add(value);
                break;
            }
            case 6: {
                ResultWrapper dateInfo = target;
                // Text that does not parse is printed and skipped, leaving the previous date in
                // place.
                try {
                    ((IssueDateInfo) dateInfo.value).date = DateFormats.getFormat().parse(value);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                target.value = value;
            }
        }
    }

    public final ResultWrapper target;
    public final int kind;
}
