/*
 * A migration state carrying a count and compared by value. Two instances are equal exactly when
 * their counts match, and the hash is Integer.hashCode of the count, so equal states hash alike.
 */
package com.cylaria.ui.features.migration.screens;

public final class MigrationCompleted extends MigrationState {
    public final int count;

    public MigrationCompleted(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null and a MigrationImported with the same count.
        if (!(obj instanceof MigrationCompleted)) {
            return false;
        }
        MigrationCompleted MigrationCompleted = (MigrationCompleted) obj;
        if (this.count == MigrationCompleted.count) {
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
        return "Completed(count=" + this.count + ")";
    }
}
