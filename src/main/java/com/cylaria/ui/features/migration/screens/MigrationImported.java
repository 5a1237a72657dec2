/*
 * A migration state holding a count. Equality and hashing use only the count, and toString prints
 * it as Imported(count=n).
 */
package com.cylaria.ui.features.migration.screens;

public final class MigrationImported extends MigrationState {
    public final int count;

    public MigrationImported(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A MigrationCompleted with the same count is not equal, because the classes differ.
        if (!(obj instanceof MigrationImported)) {
            return false;
        }
        MigrationImported MigrationImported = (MigrationImported) obj;
        if (this.count == MigrationImported.count) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return "Imported(count=" + this.count + ")";
    }
}
