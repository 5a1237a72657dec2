/*
 * Turns a choice in a permission overlay into a PermissionDecision: invoke reports the decision
 * through onDecision and then dismisses the overlay.
 */
package com.cylaria.ui.permissions;

import callbacks.NullaryFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionChoiceAction implements NullaryFunction {
    public final PermissionRequestOverlay dialog;
    public final Function1<? super PermissionDecision, Unit> onDecision;
    public final int choice;

    public PermissionChoiceAction(Function1<? super PermissionDecision, Unit> function, PermissionRequestOverlay dialog, int choice) {
        this.choice = choice;
        this.onDecision = function;
        this.dialog = dialog;
    }

    @Override // callbacks.NullaryFunction
    public final Object invoke() {
        // 0 maps to ALLOW and 1 to DENY, and any other value, for example 2 or -1, falls to
        // ALWAYS_ALLOW. In every branch the callback runs before dismiss, so if the callback
        // throws, the overlay stays open.
        switch (this.choice) {
            case 0:
                this.onDecision.invoke(PermissionDecision.ALLOW);
                this.dialog.dismiss();
                break;
            case 1:
                this.onDecision.invoke(PermissionDecision.DENY);
                this.dialog.dismiss();
                break;
            default:
                this.onDecision.invoke(PermissionDecision.ALWAYS_ALLOW);
                this.dialog.dismiss();
                break;
        }
        return Unit.INSTANCE;
    }
}
