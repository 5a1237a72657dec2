/*
 * McpState carrying one int progress value, which alone decides equality, the hash and the printed
 * text.
 */
package com.cylaria.data.mcp;


public final class ExtractingState extends McpState {
    public final int progress;

    public ExtractingState(int progress) {
        this.progress = progress;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ExtractingState)) {
                return false;
            } else {
                ExtractingState state = (ExtractingState)other;
                // Equal only to another ExtractingState with the same progress; a DownloadingState
                // with the same number is not equal.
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
        // Printed as Extracting(progress=N); any int is stored and shown as given, negatives
        // included.
        return "Extracting(progress=" + this.progress + ")";
    }
}
