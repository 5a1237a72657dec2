/*
 * Checks or converts text held in states and hands the result, with enabledState's value, to
 * onSubmit, choosing the rule by actionId.
 */
package com.cylaria.terminal.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ValueSubmitAction implements Function0<Object> {
    public final int actionId;
    public final Function3 onSubmit;
    public final MutableState nameState;
    public final MutableState urlState;
    public final MutableState enabledState;

    public ValueSubmitAction(Function3 onSubmit, MutableState nameState, MutableState urlState, MutableState enabledState, int actionId) {
        this.actionId = actionId;
        this.onSubmit = onSubmit;
        this.nameState = nameState;
        this.urlState = urlState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // onSubmit is called only when isBlank returns false for both nameState and
                // urlState. Otherwise nothing happens.
                if (!StringsKt.isBlank((String) this.nameState.getValue()) && !StringsKt.isBlank((String) this.urlState.getValue())) {
                    // The strings are read again from the states and passed untrimmed, so
                    // surrounding spaces reach onSubmit.
                    this.onSubmit.invoke(this.nameState.getValue(), this.urlState.getValue(), this.enabledState.getValue());
                }
                return Unit.INSTANCE;
            case 1:
                // Text such as "3" parses to 3.0f; nameState's value is passed on unparsed.
                Float parsedValue = StringsKt.toFloatOrNull((String) this.urlState.getValue());
                // When toFloatOrNull yields null for urlState's text, 1.0f is submitted instead.
                this.onSubmit.invoke(this.nameState.getValue(), Float.valueOf(parsedValue != null ? parsedValue.floatValue() : 1.0f), this.enabledState.getValue());
                return Unit.INSTANCE;
            default:
                // Unlike case 1, this parses nameState and sends urlState's value first. For
                // example, "2.5" submits 2.5f and "abc" submits 1.0f. Any actionId other than 0 or
                // 1 comes here.
                Float parsedName = StringsKt.toFloatOrNull((String) this.nameState.getValue());
                float floatValue = parsedName != null ? parsedName.floatValue() : 1.0f;
                this.onSubmit.invoke(this.urlState.getValue(), Float.valueOf(floatValue), this.enabledState.getValue());
                return Unit.INSTANCE;
        }
    }
}
