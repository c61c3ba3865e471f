package progress;

/**
 * Where the reader of a document stands (com.evsanor.dravino.android.documents.DocumentReaderActivity.getProgress()):
 * ready once it shows a page of its item, when the page read can be kept as the item's reading state
 * (app.documentreader.DeferredItemRunnable).
 */
public final class ReadingProgress {
    private final boolean ready;

    public ReadingProgress(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
