package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Even spacing between the cells of a grid or list: each cell gets {@link #horizontalSpacing} (the
 * spacing, unless its list sets it) to its right and {@link #spacing} below it, so with the list's
 * left/top padding equal to the spacing (and its right padding reduced by it) the cells are spaced
 * alike on every side.
 * Cells of a class in {@link #excludedViews} (headers and the like) get no spacing at all; cells
 * of a class in {@link #roundIncludedNeighborsSides} span the row and keep only the spacing below
 * them, so they sit flush with the list's sides.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    /** Taken off the right of each cell: 0 for a grid whose cells are sized to their columns. */
    public int horizontalSpacing;
    public List<Class> excludedViews = new ArrayList<>();
    public List<Class<?>> roundIncludedNeighborsSides = new ArrayList<>();

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
        this.horizontalSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (isOf(excludedViews, view)) {
            return;
        }
        if (isOf(roundIncludedNeighborsSides, view)) {
            outRect.bottom = spacing;
            return;
        }
        outRect.right = horizontalSpacing;
        outRect.bottom = spacing;
    }

    private static boolean isOf(List<? extends Class> classes, View view) {
        if (classes == null) {
            return false;
        }
        for (Class c : classes) {
            if (c != null && c.isInstance(view)) {
                return true;
            }
        }
        return false;
    }
}
