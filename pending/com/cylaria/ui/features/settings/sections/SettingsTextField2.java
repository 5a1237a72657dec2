/*
 * Captures the arguments of one ApiSettingsSaver.fields call so the call can be replayed later
 * with a Composer. The constructor stores sixteen values and three ints. When called as a
 * two-argument function, invoke casts its first argument to Composer, derives two flag words from
 * the stored ints, and passes everything to ApiSettingsSaver.fields in the same order. No field
 * changes after construction, so every invoke forwards identical captured values.
 */
package com.cylaria.ui.features.settings.sections;

import androidx.compose.runtime.Composer;

import textinput.Highlighter;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import kotlin.Unit;

public final class SettingsTextField2 implements BinaryFunction {
    public final String value;
    public final String label;
    public final String text;
    public final UnaryFunction onValueChange;
    public final String enabled;
    public final boolean error;
    public final boolean placeholder;
    public final boolean readOnly;
    public final androidx.compose.foundation.text.d1_2 textStyle;
    public final androidx.compose.foundation.text.c1_2 supportingText;
    public final Highlighter keyboardOptions;
    public final androidx.compose.foundation.interaction.n visualTransformation;
    public final UnaryFunction interactionSource;
    public final BinaryFunction onDone;
    public final String trailingIcon;
    public final NullaryFunction helperText;
    public final int onClick;
    public final int changed1;
    public final int changed;

    /**
     * Parameters are stored in declaration order and reappear in that order in the fields call.
     * Several of them share the String, boolean or UnaryFunction type, so swapping two of them
     * still compiles.
     */
    public SettingsTextField2(String value, String label,
                              String text,
                              UnaryFunction onValueChange,
                              String enabled,
                              boolean error,
                              boolean placeholder,
                              boolean readOnly,
                              androidx.compose.foundation.text.d1_2 textStyle,
                              androidx.compose.foundation.text.c1_2 supportingText,
                              Highlighter keyboardOptions,
                              androidx.compose.foundation.interaction.n visualTransformation,
                              UnaryFunction interactionSource,
                              BinaryFunction onDone,
                              String trailingIcon,
                              NullaryFunction helperText,
                              int onClick,
                              int changed1,
                              int changed) {

        this.value = value;
        this.label = label;
        this.text = text;
        this.onValueChange = onValueChange;
        this.enabled = enabled;
        this.error = error;
        this.placeholder = placeholder;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.supportingText = supportingText;
        this.keyboardOptions = keyboardOptions;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.onDone = onDone;
        this.trailingIcon = trailingIcon;
        this.helperText = helperText;
        this.onClick = onClick;
        this.changed1 = changed1;
        this.changed = changed;

    }

    @Override
    public final Object invoke(Object divider, Object changed) {
        // The first argument must be a Composer. The second is unboxed and thrown away, so a null
        // or non-Integer value there fails with NullPointerException or ClassCastException before
        // anything is forwarded.
        Composer composer = (Composer)divider;
        ((Integer)changed).intValue();
        // The low bit of onClick is forced on before d_2.T sees it, so 6 becomes 7 while 7 stays
        // 7. On the next line, changed1 goes to d_2.T without that bit.
        int onClickChangedBits = androidx.compose.runtime.d_2.T(this.onClick | 1);
        int onClickDefaultBits = androidx.compose.runtime.d_2.T(this.changed1);
        // The stored changed is passed through untouched as the last argument, after the composer
        // and the two derived words.
        ApiSettingsSaver.fields(
                this.value, this.label, this.text,
                this.onValueChange, this.enabled, this.error,
                this.placeholder, this.readOnly, this.textStyle,
                this.supportingText, this.keyboardOptions, this.visualTransformation,
                this.interactionSource, this.onDone, this.trailingIcon,
                this.helperText, composer, onClickChangedBits, onClickDefaultBits, this.changed
        );
        return Unit.INSTANCE;
    }
}
