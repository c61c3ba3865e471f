package adloading;

import android.sax.Element;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.XmlRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.feed.AdManager;
import app.feed.AdPlacement;
import app.feed.AdUnit;
import app.ui.callbacks.XmlListHandler;

/**
 * Loads the ad configuration of the current service with the server's "get-config" command: the
 * "ad" elements under "ads" become the AdManager's units, grouped by placement (published on its
 * placements subject); the "string" settings (name attribute, text value) are returned, for the
 * app configuration to take.
 */
public final class PlacementLoader implements Callable<Map<String, String>> {
    public final AdManager adManager;

    public PlacementLoader(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public Map<String, String> call() throws Exception {
        Service service = adManager.dispatcher.getCurrentService();
        XmlRequest request = new XmlRequest("get-config", false, false);
        List<AdUnit> units = new ArrayList<>();
        request.root.getChild("ads").getChild("ad").setStartElementListener(new XmlListHandler(units, 1));
        Map<String, String> values = new LinkedHashMap<>();
        String[] name = new String[1];
        Element string = request.root.getChild("string");
        string.setStartElementListener(attributes -> name[0] = attributes.getValue("name"));
        string.setEndTextElementListener(text -> {
            if (name[0] != null) {
                values.put(name[0], text);
            }
        });
        request.execute(service);

        // Units keep the server's order within their placement.
        Map<AdPlacement, List<AdUnit>> placements = new LinkedHashMap<>();
        for (AdUnit unit : units) {
            List<AdUnit> list = placements.get(unit.placement);
            if (list == null) {
                list = new ArrayList<>();
                placements.put(unit.placement, list);
            }
            list.add(unit);
        }
        adManager.placements.onNext(placements);
        return values;
    }
}
