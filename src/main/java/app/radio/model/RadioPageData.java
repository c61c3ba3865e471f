package app.radio.model;

/**
 * What the radio screen's page preview shows for the article being read: the issue page it is on. The
 * screen replaces any page data that is not a page item by an empty item.
 */
public abstract class RadioPageData {
}
