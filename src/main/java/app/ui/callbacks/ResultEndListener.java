/*
 * Writes the text of an ending XML element into a ResultWrapper shared with whoever created the
 * listener, with the conversion chosen by kind. Kinds 0 to 5, 7, 9 and any other value store the
 * text as a String, kind 6 stores it as an int, and kind 8 parses a date into the IssueDateInfo
 * the wrapper already holds. The listener keeps no state beyond the wrapper and the kind.
 */
package app.ui.callbacks;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.net.DateFormats;

import java.text.ParseException;

import app.callbacks4.ImageUrls;
import com.evsanor.dravino.android.core.ResultWrapper;

public final class ResultEndListener implements EndTextElementListener {
    public final ResultWrapper target;
    public final int kind;

    /**
     * kind only steers end; every constructor branch stores the same wrapper, so any int is
     * accepted.
     */
    public ResultEndListener(ResultWrapper result, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0: {
                target = result;
                break;
            }
            case 1: {
                target = result;
                break;
            }
            case 2: {
                target = result;
                break;
            }
            case 3: {
                target = result;
                break;
            }
            case 4: {
                target = result;
                break;
            }
            case 5: {
                target = result;
                break;
            }
            case 6: {
                target = result;
                break;
            }
            case 7: {
                target = result;
                break;
            }
            case 8: {
                target = result;
                break;
            }
            case 9: {
                target = result;
                break;
            }
            default: {
                target = result;
                break;
            }
        }
    }

    @Override
    public void end(String value) {
        switch (kind) {
            case 0: {
                ResultWrapper<String> result = (ResultWrapper<String>) target;
                result.value = value;
                break;
            }
            case 1: {

                ResultWrapper<String> result = (ResultWrapper<String>) target;
                result.value = value;
                break;
            }
            case 2: {
                ResultWrapper<String> result = (ResultWrapper<String>) target;
                result.value = value;
                break;
            }
            case 3: {
                ResultWrapper<String> result = (ResultWrapper<String>) target;
                result.value = value;
                break;

            }
            case 4: {
                ResultWrapper<String> result = (ResultWrapper<String>) target;
                result.value = value;
                break;
            }
            case 5: {
                ResultWrapper<String> result = (ResultWrapper<String>) target;
                result.value = value;
                break;
            }
            case 6: {
                // parseInt accepts only a plain decimal int: "12" stores 12, while "12.0" or " 12"
                // throws NumberFormatException, which is not caught here and leaves through end.
                ResultWrapper<Integer> result = (ResultWrapper<Integer>) target;
                result.value = Integer.parseInt(value);
                break;
            }
            case 7: {
                // Stored as-is like the string kinds; the null check throws NullPointerException
                // naming "$result" if the wrapper is null.
                ResultWrapper<String> result = (ResultWrapper<String>) target;
                ImageUrls imageUrls = ImageUrls.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "$result");
                result.value = value;
                break;
            }
            case 8: {
                // Needs an IssueDateInfo already in the wrapper; a null value throws
                // NullPointerException, which is not caught. Text that does not parse is printed
                // and the previous date kept.
                ResultWrapper<IssueDateInfo> result = (ResultWrapper<IssueDateInfo>) target;
                try {
                    result.value.date = DateFormats.getFormat().parse(value);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 9: {
                ResultWrapper<String> result = (ResultWrapper<String>) target;
                result.value = value;
                break;
            }
            default: {
                ResultWrapper<String> result = (ResultWrapper<String>) target;
                result.value = value;
            }
        }
    }
}
