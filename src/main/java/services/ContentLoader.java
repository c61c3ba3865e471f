package services;

/** The loading of an item's content for a reader (app.documentreader.RenderStateListener follows it). */
public final class ContentLoader {

    private ContentLoader() {
    }

    /** Told when the load state changes (loading, available). */
    public interface LoadStateListener {
        void onLoadStateChanged(boolean loading, boolean available);
    }
}
