/*
 * Passes a string value, a computed text style and change handling to k_2.b during a composition.
 * The style is built on each pass from one of two colours of the t2_2 read through l(v2.a), chosen
 * by highlighted. A BubbleStateUpdater is kept between passes and rebuilt only when enabled or
 * either handler is reported. The label, value and hint reach k_2.b through a ScreenContentLambda,
 * while keyboard options, highlighter and interaction source are passed straight through.
 */
package com.cylaria.ui.features.settings.sections;

import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.support.DpUtils;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.auth.ScreenContentLambda;
import com.cylaria.ui.features.chat.components.style.bubble.BubbleStateUpdater;

import lambdas.ComposableLambdas;

import textinput.Highlighter;

import v1.TextColor;

import kotlin.Unit;

public final class SettingsTextField implements BinaryFunction {
    /**
     * True selects the a colour of the t2_2; false selects its s colour.
     */
    public final boolean highlighted;
    public final String value;
    public final boolean enabled;
    public final UnaryFunction valueHandler;
    public final UnaryFunction changeHandler;
    public final androidx.compose.foundation.text.d1_2 keyboardOptions;
    public final Highlighter highlighter;
    public final androidx.compose.foundation.interaction.n interactionSource;
    public final String label;
    public final String hint;

    public SettingsTextField(boolean highlighted, String value, boolean enabled, UnaryFunction valueHandler, UnaryFunction changeHandler, androidx.compose.foundation.text.d1_2 keyboardOptions, Highlighter highlighter, androidx.compose.foundation.interaction.n interactionSource, String label, String hint) {
        androidx.compose.foundation.text.c1_2 keyboardActions = androidx.compose.foundation.text.c1_2.e;
        this.highlighted = highlighted;
        this.value = value;
        this.enabled = enabled;
        this.valueHandler = valueHandler;
        this.changeHandler = changeHandler;
        this.keyboardOptions = keyboardOptions;
        this.highlighter = highlighter;
        this.interactionSource = interactionSource;
        this.label = label;
        this.hint = hint;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // keyboardActions is always c1_2.e; no field of the instance can change it.
        androidx.compose.foundation.text.c1_2 keyboardActions = androidx.compose.foundation.text.c1_2.e;
        Composer composer = (Composer) composerArg;
        // Skip recomposition when the inputs are unchanged
        if ((((Integer) changed).intValue() & 3) == 2 && ((ComposerImpl) composer).F()) {
            ((ComposerImpl) composer).S();
        } else {
            Object defaultStyle = TextColor.DEFAULT;
            ComposerImpl colorComposer;
            long color;
            // Each branch calls Y with its own constant, and both share the single r(false) after
            // the if, so every pass makes exactly one Y call followed by one r(false).
            if (this.highlighted) {
                colorComposer = (ComposerImpl) composer;
                colorComposer.Y(-1036371618);
                color = ((t2_2) colorComposer.l(v2.a)).a;
            } else {
                colorComposer = (ComposerImpl) composer;
                colorComposer.Y(-1036370361);
                color = ((t2_2) colorComposer.l(v2.a)).s;
            }
            colorComposer.r(false);
            // The style joins the chosen colour with DpUtils.sp(14) and f0.Z; the other arguments
            // and the final mask are passed as given.
            TextColor textColor = new TextColor(color, DpUtils.sp(14), androidx.compose.ui.text.font.f0.Z, null, 0L, 0, 0L, 16777208);
            ComposerImpl current = (ComposerImpl) composer;
            boolean enabled = this.enabled;
            // The h and g results are joined with | so all three calls run on every pass; a true
            // for enabled, valueHandler or changeHandler leads to a new BubbleStateUpdater.
            boolean enabledChanged = current.h(enabled);
            UnaryFunction valueHandler = this.valueHandler;
            boolean handlerChanged = enabledChanged | current.g(valueHandler);
            UnaryFunction changeHandler = this.changeHandler;
            boolean invalid = handlerChanged | current.g(changeHandler);
            Object updater = current.O();
            // Otherwise the updater from O is reused, so a change to value, label or hint never
            // builds a new updater; only enabled and the two handlers feed it.
            if (invalid || updater == androidx.compose.runtime.l_2.a) {
                updater = new BubbleStateUpdater(enabled, valueHandler, changeHandler, 2);
                current.i0(updater);
            }
            // this.value goes both to k_2.b as its first argument and into the ScreenContentLambda
            // with variant 23, together with label and hint.
            androidx.compose.foundation.text.k_2.b(this.value, (UnaryFunction) updater, null, enabled, false, textColor, this.keyboardOptions, keyboardActions, true, 0, 0, this.highlighter, null, this.interactionSource, null, ComposableLambdas.create(-1606259468, current, new ScreenContentLambda(this.label, this.value, this.hint, 23)), current, 0, 196608, 22036);
        }
        return Unit.INSTANCE;
    }
}
