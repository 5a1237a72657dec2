/*
 * An immutable terminal text selection given by start and end row and column, with value equality
 * over all four fields and a way to put its ends in order.
 */
package app.terminal;

import androidx.browser.trusted.a_2;

import app.text.FormatUtils;

public final class Selection2 {
    public final int startRow;
    public final int startCol;
    public final int endRow;
    public final int endCol;

    public Selection2(int startRow, int startCol, int endRow, int endCol) {
        this.startRow = startRow;
        this.startCol = startCol;
        this.endRow = endRow;
        this.endCol = endCol;
    }

    /**
     * Returns this when the start is at or before the end in row-then-column order; otherwise it
     * swaps the ends, so (5,2)→(3,7) becomes (3,7)→(5,2).
     */
    public final Selection2 normalized() {
        if (this.startRow < this.endRow || (this.startRow == this.endRow && this.startCol <= this.endCol)) {
            return this;
        }
        return new Selection2(this.endRow, this.endCol, this.startRow, this.startCol);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality is exact on the four fields, so a reversed selection does not equal its
        // normalized form.
        if (!(obj instanceof Selection2)) {
            return false;
        }
        Selection2 other = (Selection2) obj;
        if (this.startRow != other.startRow) {
            return false;
        }
        if (this.startCol != other.startCol) {
            return false;
        }
        if (this.endRow != other.endRow) {
            return false;
        }
        if (this.endCol != other.endCol) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Every field feeds the hash, just as equals compares all four fields.
        int iHashCode = Integer.hashCode(this.startRow) * 31;
        int startColHash = a_2.c(this.startCol, iHashCode, 31);
        int endRowHash = a_2.c(this.endRow, startColHash, 31);
        return Integer.hashCode(this.endCol) + endRowHash;
    }

    @Override
    public final String toString() {
        StringBuilder sbF = FormatUtils.beginFields(this.startRow, this.startCol, "Selection(startRow=", ", startCol=", ", endRow=");
        return FormatUtils.endFields(this.endRow, this.endCol, ", endCol=", ")", sbF);
    }
}
