package publications;

import publication.hub.PublicationViewModel;

import java.util.LinkedHashMap;

/** Picks publications; each selection key maps to the view model of the publication picked for it. */
public final class PublicationPicker {
    private PublicationPicker() {
    }

    public static final class SelectionMap extends LinkedHashMap<String, PublicationViewModel> {
    }
}
