/*
 * Holds the immutable tally of one memory import as four int counts, compared and hashed field by
 * field. Getters exist only for newMemories and updatedMemories; skippedMemories and newLinks are
 * read through their public final fields.
 */
package com.cylaria.data.model;

/**
 * 记忆导入结果
 * @property newMemories 新增的记忆数量
 * @property updatedMemories 更新的记忆数量
 * @property skippedMemories 跳过的记忆数量
 * @property newLinks 新增的链接数量
 */
public final class MemoryImportResult {
    public final int newMemories;
    public final int updatedMemories;
    public final int skippedMemories;
    public final int newLinks;

    public MemoryImportResult(final int newMemories, final int updatedMemories, final int skippedMemories, final int newLinks) {
        this.newMemories = newMemories;
        this.updatedMemories = updatedMemories;
        this.skippedMemories = skippedMemories;
        this.newLinks = newLinks;
    }

    public final int getNewMemories() {
        return this.newMemories;
    }

    public final int getUpdatedMemories() {
        return this.updatedMemories;
    }

    @Override
    public final String toString() {
        return "MemoryImportResult(newMemories=" + this.newMemories +
                ", updatedMemories=" + this.updatedMemories +
                ", skippedMemories=" + this.skippedMemories +
                ", newLinks=" + this.newLinks +
                ")";
    }

    @Override
    public final int hashCode() {
        // Folds the four counts in declaration order with multiplier 31. For example, counts 1, 0,
        // 0, 0 give 1, then 31, then 961, then 29791.
        int result = Integer.hashCode(this.newMemories);
        result = 31 * result + Integer.hashCode(this.updatedMemories);
        result = 31 * result + Integer.hashCode(this.skippedMemories);
        return 31 * result + Integer.hashCode(this.newLinks);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MemoryImportResult)) {
            return false;
        }

        final MemoryImportResult that = (MemoryImportResult) other;
        // Two results are equal only when each count matches its counterpart. A result of 1, 0, 0,
        // 0 is therefore not equal to one of 0, 1, 0, 0.
        return this.newMemories == that.newMemories && this.updatedMemories == that.updatedMemories && this.skippedMemories == that.skippedMemories && this.newLinks == that.newLinks;
    }
}
