/*
 * Defers one of three GenUiRenderer2 option renderers behind a BinaryFunction. All three take the
 * same six captured values, so only classId decides which one runs: 0 for renderOptionPicker, 1
 * for renderOptionGroup, and any other value for renderOptionChips. On invoke the Object slot
 * $text is cast back to List, and the captured flags get bit 0 set before Compose's
 * updateChangedFlags. The Integer argument is unboxed and then ignored, and the result is Unit.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import java.util.List;
import kotlin.Unit;

public final class GenUiFieldLambda implements BinaryFunction {
    public final int classId;
    public final String $store;
    public final String $filename;
    /**
     * Declared Object, but the constructor accepts only a List, so the List cast in invoke cannot
     * fail for instances built here.
     */
    public final Object $text;
    public final String $maxLines;
    public final AgentBridge $name;
    public final UnaryFunction $x;
    /**
     * Passed to the renderers as their flags after bit 0 is set.
     */
    public final int $width;

    public GenUiFieldLambda(String store, String filename, List text, String maxLines, AgentBridge name, UnaryFunction x, int width, int classId) {
        this.classId = classId;
        this.$store = store;
        this.$filename = filename;
        this.$text = text;
        this.$maxLines = maxLines;
        this.$name = name;
        this.$x = x;
        this.$width = width;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$width | 1);
                GenUiRenderer2.renderOptionPicker(this.$store, this.$filename, (List) this.$text, this.$maxLines, this.$name, this.$x, composer, changed);
                break;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$width | 1);
                GenUiRenderer2.renderOptionGroup(this.$store, this.$filename, (List) this.$text, this.$maxLines, this.$name, this.$x, composer, changed);
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$width | 1);
                GenUiRenderer2.renderOptionChips(this.$store, this.$filename, (List) this.$text, this.$maxLines, this.$name, this.$x, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
