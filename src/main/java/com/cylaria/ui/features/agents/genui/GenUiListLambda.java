/*
 * Defers a call to GenUiRenderer2.showItemList with a captured ArrayList, a List and a boolean.
 * Both classId branches make the same call, so the rendered output does not depend on classId. The
 * flags passed are built from the constant 1 through updateChangedFlags, not from captured state.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public final class GenUiListLambda implements BinaryFunction {
    public final int classId;
    public final ArrayList $filename;
    public final List $zIndex;
    public final boolean $baseLine;

    public GenUiListLambda(ArrayList filename, List zIndex, boolean baseLine, int changed, int classId) {
        this.classId = classId;
        this.$filename = filename;
        this.$zIndex = zIndex;
        this.$baseLine = baseLine;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object p1, Object p2) {
        // The Composer cast and Integer unboxing run before the switch, so a bad argument fails
        // the same way in both branches.
        int classId = this.classId;
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        switch (classId) {
            case 0: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GenUiRenderer2.showItemList(this.$filename, this.$zIndex, this.$baseLine, composer, changed);
                break;
            }
            default: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GenUiRenderer2.showItemList(this.$filename, this.$zIndex, this.$baseLine, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
