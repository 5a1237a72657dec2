/*
 * Handles a click by first requesting haptic feedback from the stored View, then choosing one
 * action from the captured flags. When isActive is set, it runs the active-click callback.
 * Otherwise, if isEnabled is set, it either raises the confirmation state or runs onClick followed
 * by onActiveChange with false.
 */
package com.cylaria.ui.features.chat.components;

import android.view.View;
import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class HapticClickAction implements NullaryFunction {
    public final View view;
    public final boolean isActive;
    public final NullaryFunction onActiveClick;
    public final boolean isEnabled;
    public final boolean needsConfirmation;
    public final MutableState confirmationState;
    public final NullaryFunction onClick;
    public final UnaryFunction onActiveChange;

    public HapticClickAction(View view, boolean isActive, NullaryFunction onActiveClick, boolean isEnabled, boolean needsConfirmation, MutableState confirmationState, NullaryFunction onClick, UnaryFunction onActiveChange) {
        this.view = view;
        this.isActive = isActive;
        this.onActiveClick = onActiveClick;
        this.isEnabled = isEnabled;
        this.needsConfirmation = needsConfirmation;
        this.confirmationState = confirmationState;
        this.onClick = onClick;
        this.onActiveChange = onActiveChange;
    }

    @Override // callbacks.NullaryFunction
    public final Object invoke() {
        // Feedback is requested before any check, so even an inactive, disabled click produces it.
        this.view.performHapticFeedback(3);
        if (this.isActive) {
            this.onActiveClick.invoke();
        } else if (this.isEnabled) {
            // When confirmation is required, only the state is set to true; onClick and
            // onActiveChange are not called here.
            if (this.needsConfirmation) {
                Boolean bool = Boolean.TRUE;
                this.confirmationState.setValue(bool);
            } else {
                this.onClick.invoke();
                // onActiveChange receives false only after onClick returns.
                Boolean bool2 = Boolean.FALSE;
                this.onActiveChange.invoke(bool2);
            }
        }
        return Unit.INSTANCE;
    }
}
