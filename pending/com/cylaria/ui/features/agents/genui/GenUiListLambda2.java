/*
 * Calls one of two list composables again with its captured arguments when invoked with a
 * Composer. The fields title and payload are untyped because their contents depend on the
 * constructor. The (List, boolean, AgentBridge, ...) form sets variant 0 and stores a section list
 * and a state for renderExpandableSections. The (String, ArrayList, boolean, ...) form sets
 * variant 1 and stores a text and a list for ApprovalRepository.renderList, and both paths share
 * enabled, onChange and flags.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.runtime.Composer;
import callbacks.ActionCallback;
import callbacks.BinaryFunction;
import java.util.ArrayList;
import java.util.List;

/**
 * Recomposition callback for list composables with an enabled flag.
 */
public final class GenUiListLambda2 implements BinaryFunction {

    public final int variant;
    public final Object title;
    public final Object payload;

    public final boolean enabled;

    public final ActionCallback onChange;

    public final int flags;

    public GenUiListLambda2(String title, ArrayList payload, boolean enabled, ActionCallback onChange, int flags) {
        // Variant 1 reaches the default branch of invoke.
        variant = 1;
        this.title = title;
        this.payload = payload;
        this.enabled = enabled;
        this.onChange = onChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (variant) {
            case 0:
                {
                    List sections = (List) title;
                    AgentBridge state = (AgentBridge) payload;
                    Composer composer = (Composer) o;
                    ((Integer) o2).intValue();
                    // Sets bit 0 of flags before the transform, so flags 4 becomes 5.
                    int changed = androidx.compose.runtime.d_2.T(flags | 1);
                    GenUiRenderer2.renderExpandableSections(sections, enabled, state, onChange, composer, changed);
                    break;
                }
            default:
                {
                    String text = (String) title;
                    ArrayList list = (ArrayList) payload;
                    Composer composer = (Composer) o;
                    ((Integer) o2).getClass();
                    int changed = androidx.compose.runtime.d_2.T(flags | 1);
                    ApprovalRepository.renderList(text, list, enabled, onChange, composer, changed);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }

    public GenUiListLambda2(List title, boolean enabled, AgentBridge state, ActionCallback onChange, int flags) {
        variant = 0;
        this.title = title;
        this.enabled = enabled;
        // The state goes into payload, which invoke casts back to AgentBridge only on variant 0.
        payload = state;
        this.onChange = onChange;
        this.flags = flags;
    }
}
