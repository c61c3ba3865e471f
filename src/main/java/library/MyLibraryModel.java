package library;

import java.util.ArrayList;
import java.util.List;

/**
 * The library screen's list: its section headers and its items. app.catalog2.CatalogCallable kind 3
 * empties both before the library is read again.
 */
public class MyLibraryModel {
    public final List<Object> sections = new ArrayList<>();
    public final List<Object> items = new ArrayList<>();
}
