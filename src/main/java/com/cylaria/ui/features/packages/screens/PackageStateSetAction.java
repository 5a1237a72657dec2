/*
 * Writes one value into a MutableState when invoked, with kind selecting which. The value can be a
 * Boolean constant, null, the Integer 0, 1 or 2, an ImportStrategy constant, or the flip of the
 * current Boolean. Some kinds instead call a helper in SkillScreenContent, SettingsComponentsKt or
 * SettingsStrings. Every kind returns Unit, and any kind outside 0 to 28 stores Boolean.FALSE.
 */
package com.cylaria.ui.features.packages.screens;

public final class PackageStateSetAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState state;
    public final int kind;

    public PackageStateSetAction(androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    final public Object invoke() {

        // Kinds 0 and 13 store TRUE. Kinds 1, 2 and 28 store null. Kinds 4, 7, 9 and 20 store 0,
        // kinds 5, 8, 10 and 21 store 1, and kind 22 stores 2. Kinds 11, 12, 14, 23, 25, 26 and 27
        // store FALSE.
        switch (kind) {
            case 0: {
                state.setValue( Boolean.TRUE);
                break;
            }
            case 1: {
                state.setValue( null);
                break;
            }
            case 2: {
                state.setValue( null);
                break;
            }
            case 3: {
                // Kind 3 passes true and kind 6 passes false to setToggleValue.
                SkillScreenContent.setToggleValue(state, true);
                break;
            }
            case 4: {
                state.setValue( 0);
                break;
            }
            case 5: {
                state.setValue( 1);
                break;
            }
            case 6: {
                SkillScreenContent.setToggleValue(state, false);
                break;
            }
            case 7: {
                state.setValue( 0);
                break;
            }
            case 8: {
                state.setValue( 1);
                break;
            }
            case 9: {
                state.setValue( 0);
                break;
            }
            case 10: {
                state.setValue( 1);
                break;
            }
            case 11: {
                state.setValue( Boolean.FALSE);
                break;
            }
            case 12: {
                state.setValue( Boolean.FALSE);
                break;
            }
            case 13: {
                state.setValue( Boolean.TRUE);
                break;
            }
            case 14: {
                state.setValue( Boolean.FALSE);
                break;
            }
            case 15: {
                // Kinds 15, 16 and 17 select SKIP, UPDATE and CREATE_NEW, in that order.
                state.setValue( com.cylaria.data.model.ImportStrategy.SKIP);
                break;
            }
            case 16: {
                state.setValue( com.cylaria.data.model.ImportStrategy.UPDATE);
                break;
            }
            case 17: {
                state.setValue( com.cylaria.data.model.ImportStrategy.CREATE_NEW);
                break;
            }
            case 18: {
                androidx.compose.runtime.MutableState isChecked = state;
                // The state must hold a non-null Boolean: unboxing null throws
                // NullPointerException, and any other type throws ClassCastException. Example:
                // true becomes false, and false becomes true.
                isChecked.setValue(!(Boolean) isChecked.getValue());
                break;
            }
            case 19: {
                // Kind 19 delegates to setFlag and kind 24 to SettingsStrings.setDialogFlag, both
                // with false.
                com.cylaria.ui.features.settings.components.SettingsComponentsKt.setFlag(state, false);
                break;
            }
            case 20: {
                state.setValue( 0);
                break;
            }
            case 21: {
                state.setValue( 1);
                break;
            }
            case 22: {
                state.setValue( 2);
                break;
            }
            case 23: {
                state.setValue( Boolean.FALSE);
                break;
            }
            case 24: {
                com.cylaria.ui.features.settings.screens.SettingsStrings.setDialogFlag(state, false);
                break;
            }
            case 25: {
                androidx.compose.runtime.MutableState showDeleteConfirm = state;
                showDeleteConfirm.setValue( Boolean.FALSE);
                break;
            }
            case 26: {
                androidx.compose.runtime.MutableState showUninstallConfirm = state;
                showUninstallConfirm.setValue( Boolean.FALSE);
                break;
            }
            case 27: {
                androidx.compose.runtime.MutableState showDeleteConfirm = state;
                showDeleteConfirm.setValue( Boolean.FALSE);
                break;
            }
            case 28: {
                androidx.compose.runtime.MutableState mcpDeleteTarget = state;
                mcpDeleteTarget.setValue( null);
                break;
            }
            default: {
                // Any unlisted kind, for example 29 or -1, falls through to storing FALSE.
                state.setValue( Boolean.FALSE);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
