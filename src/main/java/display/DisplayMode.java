package display;

/** How the bookmark lists show their items: as a grid of cards or as a list of rows (the default). */
public final class DisplayMode {
    private static volatile boolean grid;

    private DisplayMode() {
    }

    public static boolean isGrid() {
        return grid;
    }
}
