/*
 * No-argument callback that updates one MutableState with a captured string, in one of two ways
 * chosen by classId. Values 0 and 1, and any value below 0 or above 5, set the state to the string
 * itself. Values 2 to 5 read the current value as a Map and replace it with a copy that lacks that
 * key.
 */
package com.cylaria.ui.features.agents.genui;

import callbacks.NullaryFunction;
import java.util.Map;
import kotlin.Unit;

public final class StateUpdateAction implements NullaryFunction {
    public final int classId;

    /**
     * Serves as the new state value or as the key removed from the map, depending on classId.
     */
    public final String value;

    public final androidx.compose.runtime.MutableState $targetVal$delegate;

    public StateUpdateAction(String value, androidx.compose.runtime.MutableState targetValDelegate, int classId) {
        this.classId = classId;
        this.value = value;
        this.$targetVal$delegate = targetValDelegate;
    }

    @Override // callbacks.NullaryFunction
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.$targetVal$delegate.setValue(this.value);
                break;
            case 1:
                this.$targetVal$delegate.setValue(this.value);
                break;
            // cases 2 to 5 replace the stored map with one derived from it and this key
            case 2: {
                // MapsKt.minus returns a new map without the key and leaves the old one unchanged,
                // so the state receives a new instance. A missing key yields an equal map, and a
                // non-Map value throws ClassCastException.
                Map current = (Map) this.$targetVal$delegate.getValue();
                this.$targetVal$delegate.setValue(kotlin.collections.MapsKt.minus(current, this.value));
                break;
            }
            case 3: {
                Map current = (Map) this.$targetVal$delegate.getValue();
                this.$targetVal$delegate.setValue(kotlin.collections.MapsKt.minus(current, this.value));
                break;
            }
            case 4: {
                Map current = (Map) this.$targetVal$delegate.getValue();
                this.$targetVal$delegate.setValue(kotlin.collections.MapsKt.minus(current, this.value));
                break;
            }
            case 5: {
                Map current = (Map) this.$targetVal$delegate.getValue();
                this.$targetVal$delegate.setValue(kotlin.collections.MapsKt.minus(current, this.value));
                break;
            }
            default:
                this.$targetVal$delegate.setValue(this.value);
                break;
        }
        return Unit.INSTANCE;
    }
}
