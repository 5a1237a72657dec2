/*
 * Value type with no state: every instance equals every other, the hash is constant, and the text
 * always shows includeTerminalData=false.
 */
package com.cylaria.data.backup;

public final class SnapshotOptions {

    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof SnapshotOptions)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    public final String toString() {
        return "SnapshotOptions(includeTerminalData=false)";
    }
}
