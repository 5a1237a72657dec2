/*
 * Immutable value holding four terminal mode flags (canonical, echo, signal, extended) and an
 * availableBytes count. equals, hashCode and toString all cover the same five fields, so two modes
 * compare equal exactly when every flag and the count match.
 */
package com.cylaria.terminal;

public final class PtyMode {
    public final boolean isCanonicalMode;
    public final boolean isEchoEnabled;
    public final boolean isSignalEnabled;
    public final boolean isExtendedEnabled;
    public final int availableBytes;

    public PtyMode(boolean isCanonicalMode,
                    boolean isEchoEnabled,
                    boolean isSignalEnabled,
                    boolean isExtendedEnabled,
                    int availableBytes) {
        this.isCanonicalMode = isCanonicalMode;
        this.isEchoEnabled = isEchoEnabled;
        this.isSignalEnabled = isSignalEnabled;
        this.isExtendedEnabled = isExtendedEnabled;
        this.availableBytes = availableBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PtyMode)) {
            return false;
        }
        PtyMode other = (PtyMode) obj;
        if (this.isCanonicalMode != other.isCanonicalMode) {
            return false;
        }
        if (this.isEchoEnabled != other.isEchoEnabled) {
            return false;
        }
        if (this.isSignalEnabled != other.isSignalEnabled) {
            return false;
        }
        if (this.isExtendedEnabled != other.isExtendedEnabled) {
            return false;
        }
        if (this.availableBytes != other.availableBytes) {
            return false;
        }
        return true;
    }

    /**
     * Each flag adds Boolean.hashCode (1231 for true, 1237 for false), folded in field order with
     * multiplier 31, and availableBytes is added last. Two modes that differ only by one available
     * byte therefore differ in hash by exactly 1, and the sums wrap on int overflow.
     */
    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.isCanonicalMode);
        int result2 = ((result * 31) + Boolean.hashCode(this.isEchoEnabled)) * 31;
        int result3 = Boolean.hashCode(this.isSignalEnabled);
        int result4 = (result2 + result3) * 31;
        int result6 = Boolean.hashCode(this.isExtendedEnabled);
        int result7 = result4 + result6;
        int result8 = result7 * 31;
        int result9 = this.availableBytes;
        return result8 + result9;
    }

    /**
     * Lists every field by name in declaration order.
     */
    @Override
    public final String toString() {
        return "PtyMode(isCanonicalMode=" + this.isCanonicalMode + ", isEchoEnabled=" + this.isEchoEnabled + ", isSignalEnabled=" + this.isSignalEnabled + ", isExtendedEnabled=" + this.isExtendedEnabled + ", availableBytes=" + this.availableBytes + ")";
    }

}
