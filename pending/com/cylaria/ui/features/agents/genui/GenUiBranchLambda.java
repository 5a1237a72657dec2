/*
 * Packs five deferred composable calls into one BinaryFunction, with classId choosing the target.
 * The second constructor captures arguments for four GenUiRenderer2 functions: renderSection,
 * renderTimestampField, showButton and ValueSummary. The first captures an export operation and
 * three callbacks for SettingsComponentsKt.ShowMemoryBackupOperation. invoke casts the shared
 * Object slots back to the types its branch needs, unboxes and ignores the integer argument, and
 * returns Unit.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.ui.features.settings.components.ExportOperationState;
import com.cylaria.ui.features.settings.components.SettingsComponentsKt;
import java.util.List;
import java.util.Map;
import kotlin.Unit;

public final class GenUiBranchLambda implements BinaryFunction {
    /**
     * Values 0 to 3 come from the second constructor; the first fixes 4, which falls to the
     * default branch.
     */
    public final int classId;
    /**
     * Holds the caller's flags when built by the second constructor, but the width handed to
     * ShowMemoryBackupOperation when built by the first.
     */
    public final int $width;
    /**
     * Object-typed slots let each branch store different argument types; a cast in invoke that
     * disagrees with the classId set at construction throws ClassCastException.
     */
    public final Object $stateKeys;
    public final String $options;
    public final Object $endY;
    public final Object $thickness;
    public final kotlin.g_2 $$changed;

    /**
     * Stores the three callbacks in the slots that the default branch casts back to
     * NullaryFunction.
     */
    public GenUiBranchLambda(int width, ExportOperationState operation, String options, NullaryFunction onConfirm, NullaryFunction onRetry, NullaryFunction onReset, int changed) {
        this.classId = 4;
        this.$width = width;
        this.$stateKeys = operation;
        this.$options = options;
        this.$endY = onConfirm;
        this.$thickness = onRetry;
        this.$$changed = onReset;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0: {
                Map map = (Map) this.$stateKeys;
                List list = (List) this.$endY;
                AgentBridge agentBridge = (AgentBridge) this.$thickness;
                UnaryFunction unaryFunction = (UnaryFunction) this.$$changed;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Bit 0 is set on the stored flags before they go through d_2.T; branches 1 to 3
                // repeat this step.
                int changed = androidx.compose.runtime.d_2.T(this.$width | 1);
                GenUiRenderer2.renderSection(this.$options, map, list, agentBridge, unaryFunction, composer, changed);
                break;
            }
            case 1: {
                String first = (String) this.$stateKeys;
                String second = (String) this.$endY;
                AgentBridge agentBridge = (AgentBridge) this.$thickness;
                UnaryFunction unaryFunction = (UnaryFunction) this.$$changed;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = androidx.compose.runtime.d_2.T(this.$width | 1);
                GenUiRenderer2.renderTimestampField(this.$options, first, second, agentBridge, unaryFunction, composer, changed);
                break;
            }
            case 2: {
                ActionNode actionNode = (ActionNode) this.$stateKeys;
                String str = (String) this.$endY;
                AgentBridge agentBridge = (AgentBridge) this.$thickness;
                UnaryFunction unaryFunction = (UnaryFunction) this.$$changed;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = androidx.compose.runtime.d_2.T(this.$width | 1);
                GenUiRenderer2.showButton(this.$options, actionNode, str, agentBridge, unaryFunction, composer, changed);
                break;
            }
            case 3: {
                List list = (List) this.$endY;
                AgentBridge agentBridge = (AgentBridge) this.$thickness;
                UnaryFunction unaryFunction = (UnaryFunction) this.$$changed;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = androidx.compose.runtime.d_2.T(this.$width | 1);
                GenUiRenderer2.ValueSummary(this.$options, this.$stateKeys, list, agentBridge, unaryFunction, composer, changed);
                break;
            }
            default: {
                ExportOperationState operation = (ExportOperationState) this.$stateKeys;
                NullaryFunction onConfirm = (NullaryFunction) this.$endY;
                NullaryFunction onRetry = (NullaryFunction) this.$thickness;
                NullaryFunction onReset = (NullaryFunction) this.$$changed;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // A fixed constant goes through d_2.T here, because in this branch $width carries
                // the width rather than flags.
                int changed = androidx.compose.runtime.d_2.T(199681);
                SettingsComponentsKt.ShowMemoryBackupOperation(this.$width, operation, this.$options, onConfirm, onRetry, onReset, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * classId must be 0 to 3 and match the arguments: a Map and a List for 0, two Strings for 1,
     * an ActionNode and a String for 2, any value and a List for 3.
     */
    public GenUiBranchLambda(String options, Object stateKeys, Object endY, AgentBridge agentBridge, UnaryFunction onChange, int changed, int classId) {
        this.classId = classId;
        this.$options = options;
        this.$stateKeys = stateKeys;
        this.$endY = endY;
        this.$thickness = agentBridge;
        this.$$changed = onChange;
        this.$width = changed;
    }
}
