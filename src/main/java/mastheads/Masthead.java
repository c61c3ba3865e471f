package mastheads;

/**
 * A publication's masthead (its title artwork), loaded apart from the catalog item and then set on
 * it (CatalogItem.masthead; app.mapping.DeviceTypeResolver merges the two loads). Nothing reads its
 * contents yet.
 */
public class Masthead {
}
