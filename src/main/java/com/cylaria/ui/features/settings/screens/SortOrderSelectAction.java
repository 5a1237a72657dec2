/*
 * Handler that writes a sort order string into one MutableState and false into a second, then
 * returns Unit. Kind 0 selects DEFAULT, kind 1 selects NAME_ASC, and any other kind selects
 * CREATED_DESC.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import callbacks.NullaryFunction;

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
        switch (kind) {
                case 0:
                {
                    // The order is stored before the menu flag is cleared. Both writes happen in
                    // every branch, so choosing any option also sets showMenuState to false.
                    this.sortOrderState.setValue("DEFAULT");
                    this.showMenuState.setValue(false);
                    break;
                }
                case 1:
                {
                    this.sortOrderState.setValue("NAME_ASC");
                    this.showMenuState.setValue(false);
                    break;
                }
                default:
                {
                    this.sortOrderState.setValue("CREATED_DESC");
                    this.showMenuState.setValue(false);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
