/*
 * Runs one of three state updates for settings, chosen by the actionKind fixed at construction.
 * Kind 0 clears flag, route and sheet; kind 1 delegates to SummarySettingsSync; any other kind
 * opens the statusBar route.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import callbacks.NullaryFunction;

public final class SettingsAction implements NullaryFunction {

    public final MutableState routeState;
    public final int actionKind;
    public final MutableState visibleState;
    public final MutableState sheetState;
    public final MutableState flagState;

    /**
     * Parameters come in the order kind, visible, flag, route, sheet, which differs from the field
     * declaration order.
     */
    public SettingsAction(int actionKind, MutableState visibleState, MutableState flagState, MutableState routeState, MutableState sheetState) {
        this.actionKind = actionKind;
        this.visibleState = visibleState;
        this.flagState = flagState;
        this.routeState = routeState;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        switch (this.actionKind) {
            case 0: {
                // visibleState must hold a non-null Boolean for the cast and unboxing. False
                // resets the flag to false and route and sheet to null; true leaves all three
                // unchanged.
                if (!(Boolean) this.visibleState.getValue()) {
                    this.flagState.setValue(false);
                    this.routeState.setValue(null);
                    this.sheetState.setValue(null);
                }
                return Unit.INSTANCE;
            }

            case 1: {
                // This case returns whatever summaryInputs returns instead of Unit.INSTANCE.
                return SummarySettingsSync.summaryInputs(this.visibleState, this.flagState, this.routeState, this.sheetState);
            }

            default:
                // Route and sheet change only when both checks are false; if either is set,
                // nothing changes.
                if (!SettingsScreens.isVisible(this.visibleState) && !SettingsScreens.isFlagSet(this.flagState)) {
                    this.routeState.setValue("statusBar");
                    SettingsScreens.setSheetShown(this.sheetState, true);
                }
                break;
        }

        return Unit.INSTANCE;
    }
}
