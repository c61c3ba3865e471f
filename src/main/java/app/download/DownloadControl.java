package app.download;

/**
 * Ids are long here, but DownloadClient sends them as int message arguments.
 */
public interface DownloadControl {
    void startDownload(long id);

    void stopDownload(long id);
}
