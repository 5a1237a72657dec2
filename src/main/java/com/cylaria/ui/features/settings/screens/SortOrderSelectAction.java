package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import callbacks.NullaryFunction;

/**
 * Writes the literal sort key into sortOrderState and then sets showMenuState to false.
 */
public final class SortOrderSelectAction implements NullaryFunction {
    public final int kind;
    public final MutableState sortOrderState;
    public final MutableState showMenuState;

    public SortOrderSelectAction(MutableState sortOrderState, MutableState showMenuState, int kind) {
        this.kind = kind;
        this.sortOrderState = sortOrderState;
        this.showMenuState = showMenuState;
    }

    @Override
    public final Object invoke() {
        Object obj;
        // The sort key is written before the menu flag.
        switch (kind) {
                case 0:
                {
                    this.sortOrderState.setValue("DEFAULT");
                    Boolean valueOf = Boolean.valueOf(false);
                    obj = valueOf;
                    this.showMenuState.setValue(obj);
                    break;
                }
                case 1:
                {
                    this.sortOrderState.setValue("NAME_ASC");
                    Boolean valueOf2 = Boolean.valueOf(false);
                    obj = valueOf2;
                    this.showMenuState.setValue(obj);
                    break;
                }
                // Any kind other than 0 or 1 selects CREATED_DESC.
                default:
                {
                    this.sortOrderState.setValue("CREATED_DESC");
                    Boolean valueOf3 = Boolean.valueOf(false);
                    obj = valueOf3;
                    this.showMenuState.setValue(obj);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
