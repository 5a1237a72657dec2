/*
 * Holds a row list and a header flag in final fields, with value equality over both.
 */
package com.cylaria.ui.common.markdown;

import java.util.List;

public final class TableData {
    public final List rows;
    public final boolean hasHeader;

    public TableData(List rows, boolean hasHeader) {
        this.rows = rows;
        this.hasHeader = hasHeader;
    }


    @Override
    public int hashCode() {
        // rows must be non-null, because both hashCode and equals call its methods directly; for
        // example, hasHeader true adds 1231 to 31 times the list hash.
        int result = rows.hashCode();
        result = 31 * result + Boolean.hashCode(hasHeader);
        return result;
    }

    @Override
    public String toString() {
        return "TableData(rows=" + rows + ", hasHeader=" + hasHeader + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TableData)) return false;
        TableData otherData = (TableData) other;
        return rows.equals(otherData.rows) && hasHeader == otherData.hasHeader;
    }
}
