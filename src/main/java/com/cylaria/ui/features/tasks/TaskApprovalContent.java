/*
 * Wraps the approval dialog as a composable lambda. The constructor keeps an ApprovalRequest and a
 * NullaryFunction, and invoke passes them with the incoming Composer to
 * ScheduleDialogsKt.ApprovalDialog, returning Unit.INSTANCE.
 */
package com.cylaria.ui.features.tasks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;

import com.cylaria.core.approvals.ApprovalRequest;

import kotlin.Unit;

public final class TaskApprovalContent implements BinaryFunction {
    /**
     * Chooses a switch branch in invoke; any value other than 0 takes the default branch.
     */
    public final int mode;
    public final ApprovalRequest approvals;
    public final NullaryFunction action;

    public TaskApprovalContent(ApprovalRequest approvals, NullaryFunction action, int index, int mode) {
        this.mode = mode;
        this.approvals = approvals;
        this.action = action;
    }

    // Both modes render the same approval dialog.
    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // obj2 must be an Integer or the cast throws; the flags handed on come from
                // updateChangedFlags(49), not from obj2.
                ScheduleDialogsKt.ApprovalDialog(this.approvals, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ScheduleDialogsKt.ApprovalDialog(this.approvals, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                return Unit.INSTANCE;
            }
        }
    }
}
