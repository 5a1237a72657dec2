package com.cylaria.terminal.ui;

import com.cylaria.core.tools.ToolPackage;
import com.cylaria.data.model.ChatHistory;
import com.cylaria.ui.features.chat.components.GroupTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs one of 30 reset or update steps chosen by actionId. Cases 0 to 28 write both states and
 * return Unit. The default case only reads them and returns a new map.
 */
public final class ScreenStateAction implements qi.a_2 {
    public final int actionId;
    public final androidx.compose.runtime.f1_2 flagState;
    public final androidx.compose.runtime.f1_2 valueState;

    public ScreenStateAction(androidx.compose.runtime.f1_2 flagState, androidx.compose.runtime.f1_2 valueState, int actionId) {
        this.actionId = actionId;
        this.flagState = flagState;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke() {
        // Several cases have identical bodies. Each actionId stays separate, so renumbering or
        // merging cases changes which step an existing caller gets.
        switch (this.actionId) {
            case 0:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return kotlin.c0.a;
            case 1:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return kotlin.c0.a;
            case 2:
                this.flagState.setValue(Float.valueOf(1.0f));
                this.valueState.setValue(new x0.b_2(0L));
                return kotlin.c0.a;
            case 3:
                androidx.compose.runtime.f1_2 mutableState = this.flagState;
                // valueState is written before flagState is cleared. Swapping the two lines would
                // copy null instead of the held value. A non-null value that is not a GroupTarget
                // throws ClassCastException.
                this.valueState.setValue((GroupTarget) mutableState.getValue());
                mutableState.setValue(null);
                return kotlin.c0.a;
            case 4:
                androidx.compose.runtime.f1_2 mutableState2 = this.flagState;
                this.valueState.setValue((GroupTarget) mutableState2.getValue());
                mutableState2.setValue(null);
                return kotlin.c0.a;
            case 5:
                androidx.compose.runtime.f1_2 mutableState3 = this.flagState;
                // Same read-then-clear order as cases 3 and 4, here with a ChatHistory value.
                this.valueState.setValue((ChatHistory) mutableState3.getValue());
                mutableState3.setValue(null);
                return kotlin.c0.a;
            case 6:
                this.flagState.setValue(null);
                this.valueState.setValue("");
                return kotlin.c0.a;
            case 7:
                this.flagState.setValue(null);
                this.valueState.setValue(null);
                return kotlin.c0.a;
            case 8:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(kotlin.collections.y_2.a);
                return kotlin.c0.a;
            case 9:
                this.flagState.setValue(null);
                this.valueState.setValue(Boolean.FALSE);
                return kotlin.c0.a;
            case 10:
                androidx.compose.runtime.f1_2 mutableState4 = this.flagState;
                // Unboxing throws NullPointerException if flagState holds null. Both states end up
                // with the same toggled value, so false becomes true in each.
                boolean z = !((Boolean) mutableState4.getValue()).booleanValue();
                mutableState4.setValue(Boolean.valueOf(z));
                this.valueState.setValue(Boolean.valueOf(z));
                return kotlin.c0.a;
            case 11:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue("");
                return kotlin.c0.a;
            case 12:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue("");
                return kotlin.c0.a;
            case 13:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return kotlin.c0.a;
            case 14:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return kotlin.c0.a;
            case 15:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(Boolean.TRUE);
                return kotlin.c0.a;
            case 16:
                this.flagState.setValue(0);
                this.valueState.setValue(Boolean.FALSE);
                return kotlin.c0.a;
            case 17:
                this.flagState.setValue(1);
                this.valueState.setValue(Boolean.FALSE);
                return kotlin.c0.a;
            case 18:
                this.flagState.setValue(2);
                this.valueState.setValue(Boolean.FALSE);
                return kotlin.c0.a;
            case 19:
                this.flagState.setValue(Boolean.TRUE);
                this.valueState.setValue(Boolean.FALSE);
                return kotlin.c0.a;
            case 20:
                this.flagState.setValue(Boolean.TRUE);
                androidx.compose.runtime.f1_2 mutableState5 = this.valueState;
                // Counter increment: 4 becomes 5. It throws if valueState is null or not a Number,
                // and at Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
                mutableState5.setValue(Integer.valueOf(((Number) mutableState5.getValue()).intValue() + 1));
                return kotlin.c0.a;
            case 21:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return kotlin.c0.a;
            case 22:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return kotlin.c0.a;
            case 23:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return kotlin.c0.a;
            case 24:
                this.flagState.setValue(null);
                this.valueState.setValue(Boolean.FALSE);
                return kotlin.c0.a;
            case 25:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return kotlin.c0.a;
            case 26:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return kotlin.c0.a;
            case 27:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return kotlin.c0.a;
            case 28:
                this.flagState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return kotlin.c0.a;
            default:
                // Maps each selected tool package name to its non-empty environment list
                Map map = (Map) this.flagState.getValue();
                Iterable iterable = (Iterable) this.valueState.getValue();
                ArrayList arrayList = new ArrayList();
                // Names with no entry in map are dropped rather than failing. A null name is
                // looked up like any other key.
                for (Object obj : (Iterable) kotlin.collections.p_2.w0(iterable)) {
                    ToolPackage toolPackage = (ToolPackage) map.get((String) obj);
                    if (toolPackage != null) {
                        arrayList.add(toolPackage);
                    }
                }
                Iterable sorted = kotlin.collections.p_2.k0(arrayList, new com.cylaria.ui.features.chat.webview.SortComparator(3));
                // The map starts with capacity of at least 16, so a small selection still gets the
                // default size.
                int capacity = kotlin.collections.e0.b(kotlin.collections.q_2.o(sorted, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                Iterator iterator = sorted.iterator();
                while (iterator.hasNext()) {
                    ToolPackage toolPackage2 = (ToolPackage) iterator.next();
                    // If two packages share a name, the later env replaces the earlier one. The
                    // key keeps the position where it was first inserted.
                    linkedHashMap.put(toolPackage2.name, toolPackage2.env);
                }
                Map<String, List<String>> linkedHashMap2 = new LinkedHashMap<>();
                for (Map.Entry<String, List<String>> entry : (Set<Map.Entry<String, List<String>>>) linkedHashMap.entrySet()) {
                    // Empty lists are filtered out after building the map, so a name whose only
                    // env is empty is absent from the result. A null env throws
                    // NullPointerException here.
                    if (!entry.getValue().isEmpty()) {
                        linkedHashMap2.put(entry.getKey(), entry.getValue());
                    }
                }
                // Iteration order follows the SortComparator(3) order, not the order of the
                // incoming names.
                return linkedHashMap2;
        }
    }
}
