/*
 * Writes the text of an ending XML element into a ResultWrapper, choosing the action by kind:
 * kinds 0 to 4, 8 and any other value replace the string, kind 5 stores an int, kind 6 fills the
 * string only while it is empty, and kind 7 updates the ItemSource held in the wrapper and
 * publishes an ItemEvent. Every constructor branch stores the same wrapper.
 */
package app.ui.callbacks;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.events.EventBus;
import com.evsanor.dravino.android.core.ResultWrapper;
import entries.ItemSource;
import events.ItemEvent;

public final class ValueEndListener implements EndTextElementListener {

    public final ResultWrapper target;
    public final int kind;

    public ValueEndListener(ResultWrapper result, int kind) {
        this.kind = kind;
        switch (this.kind) {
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
            default: {
                target = result;
            }
        }
    }

    @Override
    public void end(String value) {
        switch (this.kind) {
            case 0: {
                ResultWrapper<String> va = (ResultWrapper<String>) this.target;
                va.value = value;
                break;
            }
            case 1: {
                ResultWrapper<String> va = (ResultWrapper<String>) this.target;
                va.value = value;
                break;
            }
            case 2: {
                ResultWrapper<String> va = (ResultWrapper<String>) this.target;
                va.value = value;
                break;
            }
            case 3: {
                ResultWrapper<String> va = (ResultWrapper<String>) this.target;
                va.value = value;
                break;
            }
            case 4: {
                ResultWrapper<String> va = (ResultWrapper<String>) this.target;
                va.value = value;
                break;
            }
            case 5: {
                ResultWrapper<Integer> va = (ResultWrapper<Integer>) this.target;
                // parseInt takes only a plain decimal int: "42" stores 42, and other text throws
                // NumberFormatException out of end.
                va.value = Integer.parseInt(value);
                break;
            }
            case 6: {
                ResultWrapper<String> va = (ResultWrapper<String>) this.target;
                // The first non-empty text wins: "a" then "b" leaves "a". A null or empty value
                // counts as unset, so after an empty element a later one can still fill it.
                if (TextUtils.isEmpty(va.value)) {
                    va.value = value;
                }
                break;
            }
            case 7: {
                ResultWrapper<ItemSource> va = (ResultWrapper<ItemSource>) this.target;
                // Acts only on non-empty text with an ItemSource already in the wrapper; otherwise
                // nothing changes and no event is sent. After setValue, an ItemEvent for the
                // source's item goes to the EventBus subject, so its subscribers learn of the
                // change.
                if (!TextUtils.isEmpty(value) && va.value != null) {
                    ItemSource element = va.value;
                    element.setValue(value);
                    EventBus b = EventBus.INSTANCE;
                    final ItemEvent event = new ItemEvent(va.value.item);
                    b.subject.onNext(event);
                }
                break;
            }
            case 8: {
                ResultWrapper<String> va = (ResultWrapper<String>) this.target;
                va.value = value;
                break;
            }
            default: {
                ResultWrapper<String> va = (ResultWrapper<String>) this.target;
                va.value = value;
            }
        }
    }
}
