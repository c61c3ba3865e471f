/*
 * Listener that copies one attribute of each started element into a shared ResultWrapper. Each
 * call overwrites the value, so after parsing it holds the attribute from the last matching
 * element, or null when that element lacks it.
 */
package app.ui.callbacks;

import android.sax.StartElementListener;

import kotlin.jvm.internal.Intrinsics;

import org.xml.sax.Attributes;

import app.callbacks4.ImageUrls;

import com.evsanor.dravino.android.core.ResultWrapper;

public final class XmlNameHandler implements StartElementListener {

    // 0 reads the display service name, otherwise the attribute name
    public final int kind;

    /**
     * Shared holder that the caller passes in; start() writes its value.
     */
    public final ResultWrapper attribute;

    @Override
    public final void start(Attributes attributes) {
        switch (kind) {
            case 0: {
                String serviceName = attributes.getValue("display-service-name");
                attribute.value = serviceName;
                return;
            }
            default: {
                ResultWrapper resultWrapper = attribute;
                ImageUrls imageUrls = ImageUrls.instance;
                // Throws NullPointerException if the wrapper is null.
                Intrinsics.checkNotNullParameter(resultWrapper, "$currentAttribute");
                String name = attributes.getValue("name");
                resultWrapper.value = name;
                return;
            }
        }
    }

    /**
     * kind 0 reads "display-service-name"; any other value reads "name".
     */
    public XmlNameHandler(ResultWrapper resultWrapper, int kind) {
        this.kind = kind;
        this.attribute = resultWrapper;
    }
}
