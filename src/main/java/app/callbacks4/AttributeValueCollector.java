/*
 * Stores the text of each finished SAX element in the shared map. The key is whatever value the
 * shared wrapper holds when the element ends, so the caller must set that key before the element's
 * text closes.
 */
package app.callbacks4;

import android.sax.EndTextElementListener;

import java.util.Map;

import com.evsanor.dravino.android.core.ResultWrapper;
import kotlin.jvm.internal.Intrinsics;

public final class AttributeValueCollector implements EndTextElementListener {
    public final Map result;
    public final ResultWrapper attribute;

    @Override
    public final void end(String s) {
        Map result = this.result;
        ResultWrapper attribute = this.attribute;
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(attribute, "$currentAttribute");
        Object value = attribute.value;
        Intrinsics.checkNotNullExpressionValue(value, "currentAttribute.value");
        Intrinsics.checkNotNullExpressionValue(s, "s");
        // A repeated key replaces the earlier text.
        result.put(value, s);
    }

    public AttributeValueCollector(Map result, ResultWrapper attribute) {
        this.result = result;
        this.attribute = attribute;
    }
}
