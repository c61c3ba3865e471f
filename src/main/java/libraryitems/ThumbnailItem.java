package libraryitems;

import app.cells.PublicationCell;

/**
 * A library item shown in a thumbnail: the cell (issue, size, what to show) the thumbnail binds.
 * The thumbnail shows it again when the library changes (ThumbnailView.update).
 */
public class ThumbnailItem {
    public final PublicationCell cell;

    public ThumbnailItem(PublicationCell cell) {
        this.cell = cell;
    }
}
