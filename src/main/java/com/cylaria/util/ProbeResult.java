/*
 * Carries a content length and a range-support flag as one value, compared and hashed on both
 * fields.
 */
package com.cylaria.util;

/**
 * Result of a probe: content length and Accept-Ranges support.
 */
public final class ProbeResult {
    public final long contentLength;
    public final boolean acceptRanges;

    public ProbeResult(long contentLength, boolean acceptRanges) {
        this.contentLength = contentLength;
        this.acceptRanges = acceptRanges;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (!(object instanceof ProbeResult)) {
                return false;
            } else {
                ProbeResult other = (ProbeResult) object;
                // Two results are equal only when both the length and the flag match; a differing
                // length returns false before the flag is checked.
                return this.contentLength != other.contentLength ? false : this.acceptRanges == other.acceptRanges;
            }
        }
    }


    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so length 100 with ranges
        // accepted hashes to 100 * 31 + 1231 = 4331.
        return (Long.hashCode(this.contentLength) * 31 + Boolean.hashCode(this.acceptRanges));
    }

    public final String toString() {
        return "ProbeResult(contentLength=" + this.contentLength + ", acceptRanges=" + this.acceptRanges + ")";
    }
}
