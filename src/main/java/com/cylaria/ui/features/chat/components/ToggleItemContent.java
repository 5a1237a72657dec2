/*
 * Replays a ToggleItem call with a captured checked state and two callbacks whenever invoke
 * receives a Composer, ignoring its second argument.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

/**
 * Both kinds make the same ToggleItem call. The constructor's changed argument is not kept, and
 * every call passes updateChangedFlags(49) instead.
 */
public final class ToggleItemContent implements BinaryFunction {
    /**
     * Chooses between two branches of invoke that do the same thing, so any value gives the same
     * call.
     */
    public final int $kind;
    public final boolean $checked;
    /**
     * Handed to ToggleItem along with $onCheckedChange; this class runs neither callback.
     */
    public final NullaryFunction $onClick;
    public final UnaryFunction $onCheckedChange;

    public ToggleItemContent(boolean checked, NullaryFunction onClick, UnaryFunction onCheckedChange, int changed,
            int kind) {
        this.$kind = kind;
        this.$checked = checked;
        this.$onClick = onClick;
        this.$onCheckedChange = onCheckedChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // This cast is unchecked, so invoke must be given a Composer as its first argument.
        Composer composer = (Composer) obj;
        switch (this.$kind) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                ChatInputComponents.ToggleItem(this.$checked, this.$onClick, this.$onCheckedChange, composer, changed);
                break;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                ChatInputComponents.ToggleItem(this.$checked, this.$onClick, this.$onCheckedChange, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
