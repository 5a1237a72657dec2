/*
 * Runs one of several updates on three MutableStates, chosen by mode. Most modes close a form by
 * writing false to the first state and null or an empty string to the other two. Modes 4 to 7
 * instead take the key text in the first state and the value text in the third, add them as one
 * entry to the map held in the second, then clear both texts. Mode 10 writes true, null and false,
 * and mode 11 copies a model name into the second state and sets the third to true.
 */
package com.cylaria.ui.features.chat.webview.workspace;

import androidx.compose.runtime.MutableState;

import com.cylaria.data.model.ModelConfig;

import java.util.Map;

import kotlin.Unit;

/**
 * Resets or updates a group of three dialog states, selected by mode.
 */
public final class FormResetAction implements kotlin.jvm.functions.Function0<Unit> {

    /**
     * The field names fit only some modes: depending on mode, the first state holds a Boolean, a
     * key String or a ModelConfig, and the second holds a nullable value, a String or a Map.
     */
    public final MutableState visible;
    public final MutableState value;
    public final MutableState secondary;

    public FormResetAction(final MutableState state1, final MutableState state2, final MutableState state3, final int mode) {
        this.mode = mode;
        this.visible = state1;
        this.value = state2;
        this.secondary = state3;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            // Modes 0 to 3, 8, 9 and 14 are identical: they write false to the first state and
            // clear the other two to null.
            case 0: {
                this.visible.setValue(Boolean.FALSE);
                this.value.setValue(null);
                this.secondary.setValue(null);
                break;
            }
            case 1: {
                this.visible.setValue(Boolean.FALSE);
                this.value.setValue(null);
                this.secondary.setValue(null);
                break;
            }
            case 2: {
                this.visible.setValue(Boolean.FALSE);
                this.value.setValue(null);
                this.secondary.setValue(null);
                break;
            }
            case 3: {
                this.visible.setValue(Boolean.FALSE);
                this.value.setValue(null);
                this.secondary.setValue(null);
                break;
            }
            case 4: {
                final MutableState mutableState = this.visible;
                // A blank key such as "" or "  " leaves all three states untouched, including the
                // typed value.
                if (!kotlin.text.StringsKt.isBlank((String) mutableState.getValue())) {
                    // MapsKt.plus returns a new map that replaces any entry with the same key, so
                    // {a=1} with key a and value 2 becomes {a=2}; that new map is written back
                    // rather than changed in place.
                    this.value.setValue(kotlin.collections.MapsKt.plus((Map) this.value.getValue(), new kotlin.Pair((String) mutableState.getValue(), (String) this.secondary.getValue())));
                    // Clearing the key and value after the add lets the next entry start from
                    // empty fields.
                    mutableState.setValue("");
                    this.secondary.setValue("");
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            // Modes 5, 6 and 7 repeat mode 4 exactly.
            case 5: {
                final MutableState mutableState2 = this.visible;
                if (!kotlin.text.StringsKt.isBlank((String) mutableState2.getValue())) {
                    this.value.setValue(kotlin.collections.MapsKt.plus((Map) this.value.getValue(), new kotlin.Pair((String) mutableState2.getValue(), (String) this.secondary.getValue())));
                    mutableState2.setValue("");
                    this.secondary.setValue("");
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 6: {
                final MutableState mutableState3 = this.visible;
                if (!kotlin.text.StringsKt.isBlank((String) mutableState3.getValue())) {
                    this.value.setValue(kotlin.collections.MapsKt.plus((Map) this.value.getValue(), new kotlin.Pair((String) mutableState3.getValue(), (String) this.secondary.getValue())));
                    mutableState3.setValue("");
                    this.secondary.setValue("");
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 7: {
                final MutableState mutableState4 = this.visible;
                if (!kotlin.text.StringsKt.isBlank((String) mutableState4.getValue())) {
                    this.value.setValue(kotlin.collections.MapsKt.plus((Map) this.value.getValue(), new kotlin.Pair((String) mutableState4.getValue(), (String) this.secondary.getValue())));
                    mutableState4.setValue("");
                    this.secondary.setValue("");
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 8: {
                this.visible.setValue(Boolean.FALSE);
                this.value.setValue(null);
                this.secondary.setValue(null);
                break;
            }
            case 9: {
                this.visible.setValue(Boolean.FALSE);
                this.value.setValue(null);
                this.secondary.setValue(null);
                break;
            }
            case 10: {
                // Mode 10 writes true to the first state, the reverse of the reset modes, with
                // null and false for the other two.
                this.visible.setValue(Boolean.TRUE);
                this.value.setValue(null);
                this.secondary.setValue(Boolean.FALSE);
                break;
            }
            case 11: {
                final ModelConfig modelConfig = (ModelConfig) this.visible.getValue();
                String name;
                // A missing config and a null name both give "", so the second state never
                // receives null here.
                if (modelConfig == null || (name = modelConfig.getName()) == null) {
                    name = "";
                }
                this.value.setValue(name);
                this.secondary.setValue(Boolean.TRUE);
                break;
            }
            case 12: {
                this.visible.setValue(Boolean.FALSE);
                // Modes 12, 13, 15 and any unlisted mode, including negatives and values above 15,
                // clear to empty strings instead of null.
                this.value.setValue("");
                this.secondary.setValue("");
                break;
            }
            case 13: {
                this.visible.setValue(Boolean.FALSE);
                this.value.setValue("");
                this.secondary.setValue("");
                break;
            }
            case 14: {
                this.visible.setValue(Boolean.FALSE);
                this.value.setValue(null);
                this.secondary.setValue(null);
                break;
            }
            case 15: {
                this.visible.setValue(Boolean.FALSE);
                this.value.setValue("");
                this.secondary.setValue("");
                break;
            }
            default: {
                this.visible.setValue(Boolean.FALSE);
                this.value.setValue("");
                this.secondary.setValue("");
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixed at construction; values 0 to 15 have their own branch and any other value falls to the
     * default.
     */
    public final int mode;
}
