/*
 * Copies each attribute of a started element into the caller's map, keyed by local name; a later
 * attribute with the same local name overwrites the earlier value.
 */
package app.callbacks4;

import android.sax.StartElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

public class AttributesMapListener implements StartElementListener {
    public final HashMap map;

    public AttributesMapListener(HashMap map) {
        this.map = map;
    }

    @Override
    public void start(Attributes attributes) {
        for(int i=0; i<attributes.getLength(); i++) {
            map.put(attributes.getLocalName(i), attributes.getValue(i));
        }
    }
}
