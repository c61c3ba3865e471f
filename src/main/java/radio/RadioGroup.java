package radio;

import java.util.ArrayList;
import java.util.List;

/** One group of a catalog's radio stations (see CatalogRadioData). */
public class RadioGroup {
    public final List<Object> stations = new ArrayList<>();
}
