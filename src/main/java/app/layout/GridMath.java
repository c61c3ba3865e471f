package app.layout;

/** Sizes of grid cells. */
public final class GridMath {

    private GridMath() {
    }

    /**
     * The width of one cell of a grid of {@code columns} columns {@code spacing} pixels apart in
     * {@code totalWidth} pixels, with {@code itemsPerRow} cells sharing a row: the width left after
     * the gaps, split evenly (never below 0). For example, spacing 16, 3 columns and 3 per row in
     * 1032 pixels give 333.
     */
    public static int columnWidth(int spacing, int columns, int totalWidth, int itemsPerRow) {
        if (itemsPerRow <= 0) {
            return 0;
        }
        int free = totalWidth - Math.max(0, columns - 1) * spacing;
        return Math.max(0, free / itemsPerRow);
    }
}
