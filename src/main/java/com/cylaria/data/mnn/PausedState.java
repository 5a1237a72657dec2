/*
 * An immutable LogEventCoroutine subclass holding a downloaded byte count and a float progress.
 * Its equals, hashCode and toString are all built from those two fields.
 */
package com.cylaria.data.mnn;

/**
 * 下载已暂停
 *
 * @property progress 暂停时的进度
 * @property downloadedBytes 已下载字节数
 */
public final class PausedState extends LogEventCoroutine {
    public final long downloadedBytes;
    public final float progress;

    public PausedState(final long downloadedBytes, final float progress) {
        this.downloadedBytes = downloadedBytes;
        this.progress = progress;
    }

    @Override
    public final String toString() {
        return "Paused(progress=" + progress +
                ", downloadedBytes=" + downloadedBytes +
                ")";
    }

    @Override
    public final int hashCode() {
        // Mixes progress first, then downloadedBytes. Float.hashCode agrees with the Float.compare
        // used in equals, so NaN progress values count as equal and 0.0f differs from -0.0f.
        final int result = Float.hashCode(this.progress);
        return result * 31 + Long.hashCode(this.downloadedBytes);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof PausedState)) return false;

        final PausedState that = (PausedState) other;
        return Float.compare(this.progress, that.progress) == 0 &&
                this.downloadedBytes == that.downloadedBytes;
    }
}
