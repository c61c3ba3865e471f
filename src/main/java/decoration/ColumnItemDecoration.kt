package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacing] pixels between the [spanCount] columns of a grid (and between its rows);
 * the outer edges get none. With one column only rows are spaced.
 */
class ColumnItemDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spacing == 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val params = view.layoutParams
        val columns = spanCount.coerceAtLeast(1)
        // A full-width row (span size equal to the column count) counts as column 0 of one column.
        val column = if (params is GridLayoutManager.LayoutParams && params.spanSize < columns) params.spanIndex else 0
        val fullWidth = params is GridLayoutManager.LayoutParams && params.spanSize >= columns
        if (fullWidth || columns == 1) {
            outRect.left = 0
            outRect.right = 0
        } else {
            // Each column gives up the same width in total: column c keeps c/n of the gap on its
            // left and (n-1-c)/n on its right.
            outRect.left = column * spacing / columns
            outRect.right = spacing - (column + 1) * spacing / columns
        }
        outRect.top = if (position == 0) 0 else spacing
        outRect.bottom = 0
    }
}
