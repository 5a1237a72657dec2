/*
 * Acts on five shared MutableStates, with $kind picking the job. Kind 0 resets all five to false;
 * any other kind turns the selected model ids into a comma-joined string and then clears the fifth
 * state.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import com.cylaria.data.model.ModelOption;
import com.cylaria.data.model.ProviderType;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import timing.TimingLog;

public final class ModelSelectionAction implements NullaryFunction {
    public final int $kind;
    /**
     * For the non-zero kinds the states must hold, in order, a List of ModelOption, a Set of ids,
     * the joined String, a ProviderType and a Boolean.
     */
    public final MutableState $first;
    public final MutableState $second;
    public final MutableState $third;
    public final MutableState $fourth;
    public final MutableState $fifth;

    public ModelSelectionAction(MutableState first, MutableState second, MutableState third, MutableState fourth,
            MutableState fifth, int kind) {
        this.$kind = kind;
        this.$first = first;
        this.$second = second;
        this.$third = third;
        this.$fourth = fourth;
        this.$fifth = fifth;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                Boolean value = Boolean.FALSE;
                this.$first.setValue(value);
                this.$second.setValue(value);
                this.$third.setValue(value);
                this.$fourth.setValue(value);
                this.$fifth.setValue(value);
                break;
            }
            default: {
                // Keeps the ids of the listed models that are selected, joined by commas.
                Iterable<ModelOption> models = (List) this.$first.getValue();
                ArrayList<String> ids = new ArrayList<>();
                for (ModelOption option : models) {
                    ids.add(option.getId());
                }
                ArrayList<String> selected = new ArrayList<>();
                // Output order follows the model list, not the set, and a repeated id in the list
                // is repeated in the result. For example, ids a, b, c with the set {c, a} give
                // "a,c", and no matches give an empty string.
                for (String id : ids) {
                    if (((Set) this.$second.getValue()).contains(id)) {
                        selected.add(id);
                    }
                }
                String joined = String.join(",", selected);
                this.$third.setValue(joined);
                if ((ProviderType) this.$fourth.getValue() == ProviderType.MNN) {
                    // The log reads the third state back after it was written, so it shows the new
                    // string.
                    TimingLog.log("selectMNNmodel: ", (String) this.$third.getValue(), "ModelApiSettings");
                }
                this.$fifth.setValue(Boolean.FALSE);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
