/*
 * Calls one of three composables again with captured arguments when invoked with a Composer and an
 * Integer. Each constructor fixes the variant and decides what the untyped fields content, extra
 * and target hold. Variant 0 stores a text, an ActionNode and a state for showActionPanel, and
 * variant 1 stores a list, an arbitrary current value and a state for SelectField. Variant 2
 * stores a list and two NullaryFunction callbacks for ShowProfileChooserDialog, while key, label,
 * onAction and flags are shared by all three.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.ActionCallback;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import com.cylaria.ui.features.settings.components.SettingsComponentsKt;
import java.util.List;

/**
 * Recomposition callback for action panels, select fields and the profile chooser.
 */
public final class GenUiMultiLambda implements BinaryFunction {

    public final int variant;
    public final String key;
    public final String label;
    /**
     * Holds a String in variant 0 and a List in variants 1 and 2.
     */
    public final Object content;
    public final Object extra;
    /**
     * Holds the AgentBridge in variants 0 and 1 and the second NullaryFunction in variant 2.
     */
    public final Object target;
    public final ActionCallback onAction;
    public final int flags;

    public GenUiMultiLambda(String key, String label, String text, ActionNode node, AgentBridge state, ActionCallback onAction, int flags) {
        variant = 0;
        this.key = key;
        this.label = label;
        content = text;
        extra = node;
        target = state;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (variant) {
            case 0:
                {
                    String text = (String) content;
                    ActionNode node = (ActionNode) extra;
                    AgentBridge state = (AgentBridge) target;
                    Composer composer = (Composer) o;
                    ((Integer) o2).intValue();
                    int changed = androidx.compose.runtime.d_2.T(flags | 1);
                    GenUiRenderer2.showActionPanel(key, this.label, text, node, state, onAction, composer, changed);
                    break;
                }
            case 1:
                {
                    AgentBridge state = (AgentBridge) target;
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    int changed = androidx.compose.runtime.d_2.T(flags | 1);
                    // extra is passed through without a cast, so SelectField receives whatever
                    // object the variant 1 constructor was given.
                    GenUiRenderer2.SelectField(key, (List) content, extra, this.label, state, onAction, composer, changed);
                    break;
                }
            // Reached by variant 2 from the third constructor; label moves to third position and
            // the two actions follow onAction.
            default:
                {
                    List list = (List) content;
                    NullaryFunction firstAction = (NullaryFunction) extra;
                    NullaryFunction secondAction = (NullaryFunction) target;
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    int changed = androidx.compose.runtime.d_2.T(flags | 1);
                    SettingsComponentsKt.ShowProfileChooserDialog(key, list, this.label, onAction, firstAction, secondAction, composer, changed);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }

    public GenUiMultiLambda(String key, List list, Object extra, String label, AgentBridge state, ActionCallback onAction, int flags) {
        variant = 1;
        this.key = key;
        content = list;
        this.extra = extra;
        this.label = label;
        target = state;
        this.onAction = onAction;
        this.flags = flags;
    }

    public GenUiMultiLambda(String key, List list, String label, ActionCallback onAction, NullaryFunction firstAction, NullaryFunction secondAction, int flags) {
        variant = 2;
        this.key = key;
        content = list;
        this.label = label;
        this.onAction = onAction;
        extra = firstAction;
        target = secondAction;
        this.flags = flags;
    }
}
