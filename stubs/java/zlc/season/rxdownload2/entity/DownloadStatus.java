// Stand-in for RxDownload2's zlc.season.rxdownload2.entity.DownloadStatus (members obfuscated): the
// progress of a download.
package zlc.season.rxdownload2.entity;

public class DownloadStatus {
    private final long totalSize;
    private final long downloadSize;

    public DownloadStatus(long totalSize, long downloadSize) {
        this.totalSize = totalSize;
        this.downloadSize = downloadSize;
    }

    /** getTotalSize: the length the server announced, or -1 when unknown. */
    public long a() {
        return totalSize;
    }

    /** getDownloadSize: bytes written so far. */
    public long b() {
        return downloadSize;
    }
}
