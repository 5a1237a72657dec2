/*
 * Defers GenUiRenderer2.renderActionPanel with five captured arguments and stored flags. Both
 * switch branches issue the identical call, so invoke renders the same action panel whatever
 * classId the caller passes. The flags get bit 0 set and go through updateChangedFlags, and the
 * Integer argument is unboxed and then ignored.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import java.util.List;
import kotlin.Unit;

public final class GenUiOptionLambda implements BinaryFunction {
    public final int classId;
    public final String $width;
    public final String $actions;
    public final List $options;
    public final AgentBridge $stateKeys;
    public final UnaryFunction $thickness;
    public final int $changed;

    /**
     * Arguments are kept in call order: width, actions and options become the first three
     * parameters of renderActionPanel, followed by the bridge and the callback.
     */
    public GenUiOptionLambda(String width, String actions, List options, AgentBridge stateKeys, UnaryFunction thickness, int changed, int classId) {
        this.classId = classId;
        this.$width = width;
        this.$actions = actions;
        this.$options = options;
        this.$stateKeys = stateKeys;
        this.$thickness = thickness;
        this.$changed = changed;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // OR-ing in bit 0 keeps the caller's other flag bits intact; a stored value of 6,
                // for example, becomes 7 before the conversion.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                GenUiRenderer2.renderActionPanel(this.$width, this.$actions, this.$options, this.$stateKeys, this.$thickness, composer, changed);
                break;
            }
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                GenUiRenderer2.renderActionPanel(this.$width, this.$actions, this.$options, this.$stateKeys, this.$thickness, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
