/*
 * Packs many small state updates, and one query, behind a single no-argument callback selected by
 * actionId. Each call works on the two MutableState objects given to the constructor. Most cases
 * reset them to fixed values, some move a value from flagState into valueState, and the default
 * case reads a map and a selection to build a result. Every case except the default returns
 * Unit.INSTANCE; the default returns the map it builds, so callers using that id must take the
 * return value.
 */
package com.cylaria.terminal.ui;

import androidx.compose.runtime.MutableState;

import com.cylaria.core.tools.ToolPackage;
import com.cylaria.data.model.ChatHistory;
import com.cylaria.ui.features.chat.components.GroupTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class ScreenStateAction implements Function0<Object> {
    /**
     * Ids are not range-checked: any value below 0 or above 28 runs the default query, which needs
     * flagState to hold a Map and valueState an Iterable.
     */
    public final int actionId;
    public final MutableState flagState;
    public final MutableState valueState;

    public ScreenStateAction(MutableState flagState, MutableState valueState, int actionId) {
        this.actionId = actionId;
        this.flagState = flagState;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.flagState.setValue(Float.valueOf(1.0f));
                // Sets flagState to a Float and valueState to the result of
                // BoxedOffsets.boxOffset(0L), so both states must accept those types.
                this.valueState.setValue(BoxedOffsets.boxOffset(0L));
                return Unit.INSTANCE;
            case 3:
                MutableState mutableState = this.flagState;
                // The value is read from flagState before flagState is cleared; with the two lines
                // swapped, null would be copied. The cast throws ClassCastException if flagState
                // holds anything other than a GroupTarget or null.
                this.valueState.setValue((GroupTarget) mutableState.getValue());
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 4:
                MutableState mutableState2 = this.flagState;
                this.valueState.setValue((GroupTarget) mutableState2.getValue());
                mutableState2.setValue(null);
                return Unit.INSTANCE;
            case 5:
                MutableState mutableState3 = this.flagState;
                // Same hand-over as cases 3 and 4, except that flagState must hold a ChatHistory
                // or null.
                this.valueState.setValue((ChatHistory) mutableState3.getValue());
                mutableState3.setValue(null);
                return Unit.INSTANCE;
            case 6:
                this.flagState.setValue(null);
                this.valueState.setValue("");
                return Unit.INSTANCE;
            case 7:
                this.flagState.setValue(null);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(CollectionsKt.emptyList());
                return Unit.INSTANCE;
            case 9:
                this.flagState.setValue(null);
                this.valueState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                MutableState mutableState4 = this.flagState;
                // flagState must hold a non-null Boolean, or the unboxing throws. Both states end
                // with the same flipped value; for example, false in flagState leaves true in
                // both.
                boolean toggled = !((Boolean) mutableState4.getValue()).booleanValue();
                mutableState4.setValue(Boolean.valueOf(toggled));
                this.valueState.setValue(Boolean.valueOf(toggled));
                return Unit.INSTANCE;
            case 11:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue("");
                return Unit.INSTANCE;
            case 12:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue("");
                return Unit.INSTANCE;
            case 13:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 14:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                // Cases 16 to 18 store Integer 0, 1 or 2 in flagState, so code reading it here
                // sees an Integer rather than a Boolean.
                this.flagState.setValue(0);
                this.valueState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                this.flagState.setValue(1);
                this.valueState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                this.flagState.setValue(2);
                this.valueState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.flagState.setValue(Boolean.TRUE);
                this.valueState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.flagState.setValue(Boolean.TRUE);
                MutableState mutableState5 = this.valueState;
                // Any Number is accepted, truncated by intValue and stored back as an Integer. For
                // example, 4 becomes 5, 2.9 becomes 3, and Integer.MAX_VALUE wraps to
                // Integer.MIN_VALUE.
                mutableState5.setValue(Integer.valueOf(((Number) mutableState5.getValue()).intValue() + 1));
                return Unit.INSTANCE;
            case 21:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            case 22:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            case 23:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            case 24:
                this.flagState.setValue(null);
                this.valueState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            case 26:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            case 27:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            case 28:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            default:
                // Maps each selected tool package name to its non-empty environment list
                Map packagesByName = (Map) this.flagState.getValue();
                Iterable selectedNames = (Iterable) this.valueState.getValue();
                ArrayList selectedPackages = new ArrayList();
                // The selection is copied with toList before the loop. Names missing from the map
                // are skipped, and a name listed twice adds its package twice.
                for (Object obj : (Iterable) CollectionsKt.toList(selectedNames)) {
                    ToolPackage toolPackage = (ToolPackage) packagesByName.get((String) obj);
                    if (toolPackage != null) {
                        selectedPackages.add(toolPackage);
                    }
                }
                // The order comes only from SortComparator(3); the later maps keep it because they
                // are LinkedHashMaps.
                Iterable sorted = CollectionsKt.sortedWith(selectedPackages, new com.cylaria.ui.features.chat.webview.SortComparator(3));
                // Sizes the map from the list size with a floor of 16; for example, 3 packages
                // give a capacity below 16, so 16 is used.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap envByName = new LinkedHashMap(capacity);
                Iterator iterator = sorted.iterator();
                while (iterator.hasNext()) {
                    ToolPackage sortedPackage = (ToolPackage) iterator.next();
                    // When two packages share a name, the later one in sorted order replaces the
                    // earlier env, but the key keeps its first position.
                    envByName.put(sortedPackage.name, sortedPackage.env);
                }
                Map<String, List<String>> nonEmptyEnvByName = new LinkedHashMap<>();
                for (Map.Entry<String, List<String>> entry : (Set<Map.Entry<String, List<String>>>) envByName.entrySet()) {
                    // Each env must be non-null, since isEmpty is called on it. An empty
                    // selection, or one with no matches, yields an empty map.
                    if (!entry.getValue().isEmpty()) {
                        nonEmptyEnvByName.put(entry.getKey(), entry.getValue());
                    }
                }
                return nonEmptyEnvByName;
        }
    }
}
