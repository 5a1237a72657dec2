/*
 * Maps a point from one pixel grid to another by proportion, each axis on its own.
 */
package com.cylaria.features.agent;

/** Scales coordinates from a source size to a destination size. */
public final class ScreenScaler {
    public final int srcWidth;
    public final int srcHeight;
    public final int dstWidth;
    public final int dstHeight;

    public ScreenScaler(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
        this.dstWidth = dstWidth;
        this.dstHeight = dstHeight;
    }

    public final int scaleX(int x) {
        int srcWidth = this.srcWidth;
        // A zero or negative source size returns x unchanged, which avoids dividing by zero.
        if (srcWidth <= 0) {
            return x;
        }
        // Multiplying as long keeps the product from overflowing int. The result truncates, e.g.
        // 540 * 720 / 1080 = 360.
        return (int) ((long) x * dstWidth / srcWidth);
    }

    public final int scaleY(int y) {
        int srcHeight = this.srcHeight;
        if (srcHeight <= 0) {
            return y;
        }
        return (int) ((long) y * dstHeight / srcHeight);
    }
}
