/*
 * Edits the list of media entries kept for one category in a map-valued state, then hands the new
 * list to SettingsStateKt.saveMediaList together with the scope and context. Kind 0 rebuilds the
 * list with one entry's enabled flag replaced. Any other kind swaps an entry with the one at a
 * given offset. Both branches read the map from the state at call time, so they work on the latest
 * list, and both save a new list rather than editing the stored one in place.
 */
package com.cylaria.ui.features.settings.screens;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.compose.runtime.MutableState;
import callbacks.BinaryFunction;
import com.cylaria.core.media.MediaCategory;
import com.cylaria.core.media.MediaGenEntry;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class MediaListEditAction implements BinaryFunction {
    public final int kind;
    public final MediaCategory category;
    public final MutableState mediaState;
    public final CoroutineScope scope;
    public final Context context;

    public MediaListEditAction(MediaCategory category, MutableState mediaState, CoroutineScope scope, Context context, int kind) {
        this.kind = kind;
        this.category = category;
        this.mediaState = mediaState;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Sets the enabled flag of the entry at the given index
                int index = ((Integer) first).intValue();
                boolean enabled = ((Boolean) second).booleanValue();
                MutableState state = this.mediaState;
                MediaCategory category = this.category;
                // A category with no list uses the emptyList() fallback, so the edit proceeds.
                List list = (List) ((Map) state.getValue()).get(category);
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                Iterable iterable = (Iterable) list;
                // The copy is presized to the old size and takes every entry. Only the entry whose
                // position equals index is replaced, through copy, which keeps its value and
                // applies the new enabled flag.
                ArrayList updated = new ArrayList(list.size());
                int position = 0;
                for (Object item : iterable) {
                    int nextPosition = position + 1;
                    // position turns negative only if the count overflows int, and
                    // throwIndexOverflow reports that case.
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    MediaGenEntry entry = (MediaGenEntry) item;
                    // A negative index, or one past the end, matches no position, so an unchanged
                    // copy is still saved.
                    if (position == index) {
                        entry = entry.copy(entry.getValue(), enabled);
                    }
                    updated.add(entry);
                    position = nextPosition;
                }
                // The save runs even when nothing changed, as in the out-of-range case above.
                SettingsStateKt.saveMediaList(this.scope, state, this.context, category, updated);
                return Unit.INSTANCE;
            default:
                // Moves the entry by the given offset when the target stays in range
                int fromIndex = ((Integer) first).intValue();
                int offset = ((Integer) second).intValue();
                MutableState entriesState = this.mediaState;
                MediaCategory entriesCategory = this.category;
                List entries = (List) ((Map) entriesState.getValue()).get(entriesCategory);
                if (entries == null) {
                    entries = CollectionsKt.emptyList();
                }
                // toMutableList makes a fresh copy, so the swap below leaves the list held in
                // state untouched until saveMediaList receives the result.
                List reordered = CollectionsKt.toMutableList((java.util.Collection) entries);
                int toIndex = fromIndex + offset;
                // Only toIndex is range-checked. For example, fromIndex 2 with offset -1 on three
                // entries swaps entries 2 and 1. Offset +1 gives toIndex 3, which fails the check,
                // so nothing happens.
                if (toIndex >= 0 && toIndex < reordered.size()) {
                    MediaGenEntry moved = (MediaGenEntry) reordered.get(fromIndex);
                    reordered.set(fromIndex, reordered.get(toIndex));
                    reordered.set(toIndex, moved);
                    // The save sits inside the range check, so an out-of-range move makes no save
                    // call at all.
                    SettingsStateKt.saveMediaList(this.scope, entriesState, this.context, entriesCategory, reordered);
                }
                return Unit.INSTANCE;
        }
    }
}
