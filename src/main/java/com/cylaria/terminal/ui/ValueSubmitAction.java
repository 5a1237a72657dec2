package com.cylaria.terminal.ui;

/**
 * actionId decides which state supplies which onSubmit argument. enabledState always goes third,
 * unchanged.
 */
public final class ValueSubmitAction implements qi.a_2 {
    public final int actionId;
    public final qi.o_2 onSubmit;
    public final androidx.compose.runtime.f1_2 nameState;
    public final androidx.compose.runtime.f1_2 urlState;
    public final androidx.compose.runtime.f1_2 enabledState;

    public ValueSubmitAction(qi.o_2 ternaryFunction, androidx.compose.runtime.f1_2 mutableState, androidx.compose.runtime.f1_2 mutableState2, androidx.compose.runtime.f1_2 mutableState3, int i) {
        this.actionId = i;
        this.onSubmit = ternaryFunction;
        this.nameState = mutableState;
        this.urlState = mutableState2;
        this.enabledState = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // onSubmit is called only when nl.m.M returns false for both nameState and
                // urlState. Otherwise nothing happens.
                if (!nl.m.M((String) this.nameState.getValue()) && !nl.m.M((String) this.urlState.getValue())) {
                    this.onSubmit.invoke(this.nameState.getValue(), this.urlState.getValue(), this.enabledState.getValue());
                }
                return kotlin.c0.a;
            case 1:
                Float parsedValue = nl.s_2.j((String) this.urlState.getValue());
                // When nl.s_2.j yields null for urlState's text, 1.0f is submitted instead.
                this.onSubmit.invoke(this.nameState.getValue(), Float.valueOf(parsedValue != null ? parsedValue.floatValue() : 1.0f), this.enabledState.getValue());
                return kotlin.c0.a;
            default:
                // Unlike case 1, the number comes from nameState and urlState goes first, so the
                // two states swap roles.
                Float parsedName = nl.s_2.j((String) this.nameState.getValue());
                float floatValue = parsedName != null ? parsedName.floatValue() : 1.0f;
                this.onSubmit.invoke(this.urlState.getValue(), Float.valueOf(floatValue), this.enabledState.getValue());
                return kotlin.c0.a;
        }
    }
}
