/*
 * Stand-in for RxDownload4's Progress (served only from JitPack, not reachable here): how much of a
 * download has arrived.
 */
package zlc.season.rxdownload4;

public class Progress {
    public final long downloadSize;
    public final long totalSize;

    public Progress(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** The share arrived, in percent; 0 while the total is unknown. */
    public double percent() {
        return totalSize <= 0 ? 0.0 : downloadSize * 100.0 / totalSize;
    }
}
