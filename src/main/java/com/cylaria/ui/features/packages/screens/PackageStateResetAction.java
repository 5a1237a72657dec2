/*
 * Writes a fixed value into one MutableState, with kind choosing the value. Most kinds store null,
 * Boolean.FALSE, Boolean.TRUE, the Integer 0 or 1, or a PackageFilter constant. Kinds 0 and 12 go
 * through SkillScreenContent.setSaved. Kind 28 returns ErrorReporter.showExportAllDialog(state),
 * and any kind outside 0 to 28 returns ErrorReporter.showImportExportDialog(state). All other
 * kinds return Unit.
 */
package com.cylaria.ui.features.packages.screens;

public final class PackageStateResetAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState state;
    public final int kind;

    public PackageStateResetAction(androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds 1, 2, 15 and 16 store null. Kinds 3, 4, 7, 11, 13, 14, 19 to 24, and 27 store
        // FALSE. Kinds 8, 9 and 10 store TRUE. Kinds 5 and 17 store 0, and kinds 6 and 18 store 1.
        switch (kind) {
            case 0: {
                androidx.compose.runtime.MutableState showDetailState = state;
                // Kind 0 passes true and kind 12 passes false to the same setSaved helper.
                SkillScreenContent.setSaved(showDetailState, true);
                break;
            }
            case 1: {
                state.setValue(
                null);
                break;
            }
            case 2: {
                state.setValue(
                null);
                break;
            }
            case 3: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 4: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 5: {
                // The int literal is autoboxed, so the state receives an Integer, not a Boolean.
                state.setValue(
                0);
                break;
            }
            case 6: {
                state.setValue(
                1);
                break;
            }
            case 7: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 8: {
                state.setValue(
                Boolean.TRUE);
                break;
            }
            case 9: {
                state.setValue(
                Boolean.TRUE);
                break;
            }
            case 10: {
                state.setValue(
                Boolean.TRUE);
                break;
            }
            case 11: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 12: {
                androidx.compose.runtime.MutableState showDetailDialog = state;
                SkillScreenContent.setSaved(showDetailDialog, false);
                break;
            }
            case 13: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 14: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 15: {
                state.setValue(
                null);
                break;
            }
            case 16: {
                state.setValue(
                null);
                break;
            }
            case 17: {
                state.setValue(
                0);
                break;
            }
            case 18: {
                state.setValue(
                1);
                break;
            }
            case 19: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 20: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 21: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 22: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 23: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 24: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 25: {
                androidx.compose.runtime.MutableState filterByType = state;
                filterByType.setValue(com.cylaria.ui.features.packages.screens.filters.PackageFilter.SKILLS);
                break;
            }
            case 26: {
                androidx.compose.runtime.MutableState filterByType = state;
                // Example: new PackageStateResetAction(s, 26).invoke() leaves s holding
                // PackageFilter.MCP and returns Unit. Kind 25 stores PackageFilter.SKILLS instead.
                filterByType.setValue(com.cylaria.ui.features.packages.screens.filters.PackageFilter.MCP);
                break;
            }
            case 27: {
                state.setValue(
                Boolean.FALSE);
                break;
            }
            case 28: {
                // Only this branch and the default return something other than Unit: they return
                // whatever the ErrorReporter call returns.
                return ErrorReporter.showExportAllDialog(state);
            }
            default: {
                // Any kind not listed, such as 29 or -1, lands here.
                return ErrorReporter.showImportExportDialog(state);
            }
        }
        return kotlin.Unit.INSTANCE;
    }


}
