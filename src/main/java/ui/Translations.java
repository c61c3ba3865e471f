package ui;

import localization.TranslationMap;

/**
 * The translations in use. current is the global map; notifyChanged tells the observers (added
 * with addObserver) that it was replaced, passing the new map.
 */
public class Translations extends java.util.Observable {
    public static volatile TranslationMap current = new TranslationMap(null);

    public void notifyChanged() {
        setChanged();
        notifyObservers(current);
    }
}
