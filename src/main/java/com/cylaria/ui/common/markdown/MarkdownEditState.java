package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.snapshots.t_2;
import androidx.compose.runtime.snapshots.w_2;

import fp.j1_2;

/**
 * Holds row and cell item lists and their selections, plus a query that starts empty.
 */
public final class MarkdownEditState {
    public final t_2 rowItems = new t_2();

    public final t_2 cellItems = new t_2();

    public final w_2 rowSelections = new w_2();

    public final w_2 cellSelections = new w_2();

    public final j1_2 query = new j1_2("");
}
