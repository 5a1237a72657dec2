/*
 * Copies values emitted by a Flow into one MutableState, converting them according to kind. Kinds
 * 0 to 2 store the size of an emitted list, and kind 3 stores the emitted ModelConfig unchanged.
 * Any other kind tracks press interactions as a Boolean. emit writes synchronously, never
 * suspends, and returns Unit in every branch.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import com.cylaria.data.model.ModelConfig;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class StateCollector implements FlowCollector {
    /**
     * Fixed at construction; it decides what type the target state ends up holding: an Integer, a
     * ModelConfig or a Boolean.
     */
    public final int kind;
    public final MutableState target;

    public StateCollector(MutableState target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0 -> {
                List consolidated = (List) value;
                // Kinds 0, 1 and 2 behave identically. An empty list stores 0, and a three-element
                // list stores 3 as a boxed Integer.
                Integer size = consolidated.size();
                target.setValue(size);
            }
            case 1 -> {
                List yolos = (List) value;
                Integer size = yolos.size();
                target.setValue(size);
            }
            case 2 -> {
                List lstms = (List) value;
                Integer size = lstms.size();
                target.setValue(size);
            }
            case 3 -> {
                ModelConfig config = (ModelConfig) value;
                // The emitted object is stored as is, with no copy or size taken.
                target.setValue(config);
            }
            default -> {
                // One interaction type switches the flag on, the other two switch it off.
                androidx.compose.foundation.interaction.Interaction interaction = (androidx.compose.foundation.interaction.Interaction) value;
                // Interactions of any other type, such as focus or hover, leave the flag
                // unchanged, so it keeps its last press state.
                if (interaction instanceof androidx.compose.foundation.interaction.PressInteraction.Press) {
                    target.setValue(Boolean.TRUE);
                } else if (interaction instanceof androidx.compose.foundation.interaction.PressInteraction.Release) {
                    target.setValue(Boolean.FALSE);
                } else if (interaction instanceof androidx.compose.foundation.interaction.PressInteraction.Cancel) {
                    target.setValue(Boolean.FALSE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
