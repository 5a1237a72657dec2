/*
 * McpState carrying one int progress value, which alone decides equality, the hash and the printed
 * text.
 */
package com.cylaria.data.mcp;


public final class DownloadingState extends McpState {
    public final int progress;

    public DownloadingState(int progress) {
        this.progress = progress;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof DownloadingState)) {
                return false;
            } else {
                DownloadingState state = (DownloadingState)other;
                // Equal only to another DownloadingState with the same progress; an
                // ExtractingState with the same number is not equal.
                return this.progress == state.progress;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        return Integer.hashCode(this.progress);
    }

    public String toString() {
        // Printed as Downloading(progress=N); any int is stored and shown as given, negatives
        // included.
        return "Downloading(progress=" + this.progress + ")";
    }
}
