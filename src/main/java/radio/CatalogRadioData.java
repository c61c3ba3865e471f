package radio;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio stations a catalog offers, in groups. Data with no station at all is not valid
 * (app.mapping.DeviceTypeResolver kind 6 rejects it).
 */
public class CatalogRadioData {
    public final List<RadioGroup> groups = new ArrayList<>();
}
