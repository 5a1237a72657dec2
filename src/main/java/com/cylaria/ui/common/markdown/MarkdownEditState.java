/*
 * Bundles observable state: two snapshot lists and two snapshot maps whose writes notify Compose
 * readers, plus a DependentsAction query holder. Each instance creates its own collections, so
 * nothing is shared between instances.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import fp.DependentsAction;

public final class MarkdownEditState {
    public final SnapshotStateList rowItems = new SnapshotStateList();

    public final SnapshotStateList cellItems = new SnapshotStateList();

    public final SnapshotStateMap rowSelections = new SnapshotStateMap();

    public final SnapshotStateMap cellSelections = new SnapshotStateMap();

    public final DependentsAction query = new DependentsAction("");
}
