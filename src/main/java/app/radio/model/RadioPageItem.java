package app.radio.model;

/**
 * Page data of the radio screen's page preview: the issue page of the article being read. An empty item
 * (no page) is what the preview gets when no page is known.
 */
public class RadioPageItem extends RadioPageData {
    public RadioPageItem() {
    }
}
