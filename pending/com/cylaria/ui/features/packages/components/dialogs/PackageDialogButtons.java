/*
 * Renders one of seven dialog buttons as a composable lambda, chosen by variant, from a click
 * callback and a Boolean state read through getValue. Variants 0, 5 and 6 pass onClick straight
 * through, with the negated state as the third argument. Variants 1 to 4 instead wrap onClick and
 * the state in a remembered DismissAction and pass false as that argument. Every branch skips to
 * the group end when the low two bits of the changed flags are 2 and the composer is skipping.
 */
package com.cylaria.ui.features.packages.components.dialogs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.f1_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.cylaria.ui.features.chat.components.DismissAction;
import com.cylaria.ui.features.packages.screens.SkillScreenContent;
import com.cylaria.ui.features.settings.screens.SettingsStrings;
import com.cylaria.ui.features.settings.sections.ParameterSectionsKt;
import com.cylaria.ui.features.tasks.ScheduleDialogsKt;

import kotlin.Unit;

public final class PackageDialogButtons implements BinaryFunction {
    /** Selects which button is rendered. */
    public final int variant;
    /**
     * Variants 0, 5 and 6 pass this directly, while variants 1 to 4 capture it into a
     * DismissAction.
     */
    public final NullaryFunction onClick;
    /**
     * This must hold a Boolean. Variants 0, 5 and 6 cast getValue to Boolean, so another value
     * type throws ClassCastException and a null value throws on unboxing.
     */
    public final f1_2 inProgressState;

    public PackageDialogButtons(NullaryFunction onClick, f1_2 inProgressState, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.inProgressState = inProgressState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The variant is fixed at construction, so an instance always renders the same button;
        // each branch returns directly rather than breaking out of the switch.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // For example, changed 2 with a skipping composer skips, while changed 2 with a
                // non-skipping composer, or changed 0, renders.
                if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // The state is negated before being passed, so true in inProgressState gives
                    // false here and false gives true.
                    androidx.compose.material3.x_2.u(this.onClick, null, !((Boolean) this.inProgressState.getValue()).booleanValue(), null, null, null, null, ImportExportDialogsKt.skillsBodyLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    NullaryFunction click = this.onClick;
                    // Only onClick is checked with changed. A new inProgressState instance paired
                    // with the same onClick keeps the action built around the old state.
                    boolean clickChanged = composerImpl.changed(click);
                    f1_2 state = this.inProgressState;
                    // rememberedValue returns what this slot stored on the previous composition.
                    // The DismissAction is rebuilt when onClick changed or when the slot equals
                    // l_2.a.
                    Object action = composerImpl.rememberedValue();
                    if (clickChanged || action == androidx.compose.runtime.l_2.a) {
                        // The last DismissAction argument differs per variant: 11 here, and 13, 23
                        // and 24 in variants 2, 3 and 4, each time with the same click and state.
                        action = new DismissAction(click, state, 11);
                        composerImpl.updateRememberedValue(action);
                    }
                    // Here the third argument is fixed at false rather than derived from the
                    // state, unlike variants 0, 5 and 6.
                    androidx.compose.material3.x_2.u((NullaryFunction) action, null, false, null, null, null, null, SkillScreenContent.closeLabel, composerImpl, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    NullaryFunction click = this.onClick;
                    boolean clickChanged = composerImpl.changed(click);
                    f1_2 state = this.inProgressState;
                    Object action = composerImpl.rememberedValue();
                    if (clickChanged || action == androidx.compose.runtime.l_2.a) {
                        // This follows the same caching pattern as variant 1, with code 13 and the
                        // dismiss label from SkillScreenContent.
                        action = new DismissAction(click, state, 13);
                        composerImpl.updateRememberedValue(action);
                    }
                    androidx.compose.material3.x_2.u((NullaryFunction) action, null, false, null, null, null, null, SkillScreenContent.dismissLabel, composerImpl, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    NullaryFunction click = this.onClick;
                    boolean clickChanged = composerImpl.changed(click);
                    f1_2 state = this.inProgressState;
                    Object action = composerImpl.rememberedValue();
                    if (clickChanged || action == androidx.compose.runtime.l_2.a) {
                        action = new DismissAction(click, state, 23);
                        composerImpl.updateRememberedValue(action);
                    }
                    // Variant 3 alone calls x_2.a, which takes two more null arguments than x_2.u,
                    // and it passes the apply label from SettingsStrings.
                    androidx.compose.material3.x_2.a((NullaryFunction) action, null, false, null, null, null, null, null, null, SettingsStrings.applyLabel, composerImpl, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    NullaryFunction click = this.onClick;
                    boolean clickChanged = composerImpl.changed(click);
                    f1_2 state = this.inProgressState;
                    Object action = composerImpl.rememberedValue();
                    if (clickChanged || action == androidx.compose.runtime.l_2.a) {
                        action = new DismissAction(click, state, 24);
                        composerImpl.updateRememberedValue(action);
                    }
                    androidx.compose.material3.x_2.u((NullaryFunction) action, null, false, null, null, null, null, ParameterSectionsKt.valueLambda, composerImpl, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // Variant 5 alone calls x_2.q, which takes one more null argument than x_2.u.
                    // Like variants 0 and 6, it passes the negated state.
                    androidx.compose.material3.x_2.q(this.onClick, null, !((Boolean) this.inProgressState.getValue()).booleanValue(), null, null, null, null, null, ScheduleDialogsKt.primaryActionLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            }
            // Variant 6 and every value outside 0 to 5, negatives included, land here.
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if ((changed & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    // This has the same shape as variant 0, but uses the secondary action label
                    // from ScheduleDialogsKt.
                    androidx.compose.material3.x_2.u(this.onClick, null, !((Boolean) this.inProgressState.getValue()).booleanValue(), null, null, null, null, ScheduleDialogsKt.secondaryActionLabel, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
