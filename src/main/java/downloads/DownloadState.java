package downloads;

/**
 * One update of an issue download as the download notifications follow it: how far it got (0 to
 * 100) and whether it completed.
 */
public final class DownloadState {

    public final int progress;

    public final boolean completed;

    public DownloadState(int progress, boolean completed) {
        this.progress = progress;
        this.completed = completed;
    }
}
