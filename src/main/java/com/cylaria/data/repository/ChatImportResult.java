/*
 * Immutable value type whose equality, hash and text all use the three counts. Two results with
 * equal counts are equal no matter which import produced them.
 */
package com.cylaria.data.repository;


/**
 * Counts of chats created, updated and skipped by an import.
 */
public final class ChatImportResult {
    public final int newCount;
    public final int updatedCount;
    public final int skippedCount;

    public ChatImportResult(int newCount, int updatedCount, int skippedCount) {
        this.newCount = newCount;
        this.updatedCount = updatedCount;
        this.skippedCount = skippedCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null or a different class is never equal.
        if (!(o instanceof ChatImportResult)) {
            return false;
        }
        ChatImportResult other = (ChatImportResult) o;
        if (newCount != other.newCount) {
            return false;
        }
        if (updatedCount != other.updatedCount) {
            return false;
        }
        return skippedCount == other.skippedCount;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier hash. For counts (1, 2, 3), hash is 31, combined is (31 + 2) * 31 =
        // 1023, and the result is 1023 + 3 = 1026.
        int hash = Integer.hashCode(newCount) * 31;
        int combined = (hash + Integer.hashCode(updatedCount)) * 31;
        return Integer.hashCode(skippedCount) + combined;
    }

    @Override
    public final String toString() {
        return "ChatImportResult(new=" + newCount + ", updated=" + updatedCount + ", skipped=" + skippedCount + ")";
    }
}
