// Stand-in for RxDownload2's zlc.season.rxdownload2.entity.DownloadStatus: the progress
// of a download.
package zlc.season.rxdownload2.entity;

public class DownloadStatus {
    private final long totalSize;
    private final long downloadSize;

    public DownloadStatus(long totalSize, long downloadSize) {
        this.totalSize = totalSize;
        this.downloadSize = downloadSize;
    }

    /** The length the server announced, or -1 when unknown. */
    public long getTotalSize() {
        return totalSize;
    }

    /** Bytes written so far. */
    public long getDownloadSize() {
        return downloadSize;
    }
}
