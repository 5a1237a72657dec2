/*
 * Updates a selection set held in a MutableState from a captured item list, in one of two modes.
 * Mode 0 treats the items as ChatHistory and adds their ids to the current selection. Any other
 * mode treats them as FileEntry and replaces the selection with their paths. Both modes build a
 * new set and write it back through setValue instead of changing the stored set in place.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import com.cylaria.core.tools.FileEntry;
import com.cylaria.data.model.ChatHistory;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

public final class SelectionUpdateAction implements NullaryFunction {
    public final int mode;
    public final List items;
    public final MutableState selected;

    public SelectionUpdateAction(List items, MutableState selected, int mode) {
        this.mode = mode;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0 -> {
                Iterable itemsIterable = items;
                // collectionSizeOrDefault presizes the list to the item count when the items form
                // a Collection, and to 10 otherwise.
                ArrayList ids = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(itemsIterable, 10));
                for (ChatHistory history : (Iterable<ChatHistory>) itemsIterable) {
                    ids.add(history.getId());
                }
                MutableState state = selected;
                // Copying the current set first keeps earlier selections, and duplicate ids
                // collapse. For example, adding ids {a, b} to {b, c} yields {a, b, c}.
                Set updated = kotlin.collections.CollectionsKt.toMutableSet((Iterable) (Set) state.getValue());
                updated.addAll(ids);
                state.setValue(updated);
            }
            default -> {
                Iterable itemsIterable = items;
                ArrayList paths = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(itemsIterable, 10));
                for (FileEntry entry : (Iterable<FileEntry>) itemsIterable) {
                    paths.add(entry.getPath());
                }
                // Earlier selections are dropped entirely; an empty item list stores an empty set.
                Set updated = kotlin.collections.CollectionsKt.toSet(paths);
                selected.setValue(updated);
            }
        }
        return Unit.INSTANCE;
    }
}
