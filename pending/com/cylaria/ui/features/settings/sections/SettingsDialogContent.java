/*
 * Supplies the body of a settings dialog during a composition. It keeps one
 * CharacterCardFormAction, built from five input strings, a CharacterDraft, the onConfirm callback
 * and twelve MutableState holders. That action goes to x_2.a together with a button lambda. The
 * action is stored through i0 and read back through O, and it is rebuilt only when g reports one
 * of seven values or O yields l_2.a. The button lambda wraps buttonText and is created again on
 * every pass that does not take the early S branch.
 */
package com.cylaria.ui.features.settings.sections;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.data.model.CharacterDraft;
import com.cylaria.ui.features.settings.screens.CharacterCardFormAction;

import lambdas.ComposableLambdas;

import kotlin.Unit;

public final class SettingsDialogContent implements BinaryFunction {
    public final String firstInput;
    public final String secondInput;
    public final String thirdInput;
    public final String fourthInput;
    public final String fifthInput;
    public final CharacterDraft draft;
    public final UnaryFunction onConfirm;
    /**
     * These twelve holders go unchanged into CharacterCardFormAction. None of them is passed to g,
     * so replacing only one of them keeps the earlier action.
     */
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final MutableState seventhState;
    public final MutableState eighthState;
    public final MutableState ninthState;
    public final MutableState tenthState;
    public final MutableState eleventhState;
    public final MutableState twelfthState;
    public final String buttonText;

    public SettingsDialogContent(String firstInput, String secondInput, String thirdInput, String fourthInput, String fifthInput, CharacterDraft draft, UnaryFunction onConfirm, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState seventhState, MutableState eighthState, MutableState ninthState, MutableState tenthState, MutableState eleventhState, MutableState twelfthState, String buttonText) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.draft = draft;
        this.onConfirm = onConfirm;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.tenthState = tenthState;
        this.eleventhState = eleventhState;
        this.twelfthState = twelfthState;
        this.buttonText = buttonText;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Skip recomposition when the inputs are unchanged
        if ((((Integer) changed).intValue() & 3) == 2 && ((ComposerImpl) composer).F()) {
            ((ComposerImpl) composer).S();
        } else {
            ComposerImpl current = (ComposerImpl) composer;
            // These seven values are the only ones whose g result can force a new action. Using |
            // instead of || makes every g call run on each pass, even after an earlier one returns
            // true. A new field that should rebuild the action needs its own g call here.
            boolean invalid = current.g(this.firstInput) | current.g(this.secondInput) | current.g(this.thirdInput) | current.g(this.fourthInput) | current.g(this.fifthInput) | current.g(this.draft) | current.g(this.onConfirm);
            Object action = current.O();
            // A new action is built when a checked value was reported or when O yields l_2.a;
            // otherwise the object returned by O is used as it is.
            if (invalid || action == androidx.compose.runtime.l_2.a) {
                action = new CharacterCardFormAction(this.firstInput, this.secondInput, this.thirdInput, this.fourthInput, this.fifthInput, this.draft, this.onConfirm, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState, this.eleventhState, this.twelfthState);
                // Storing the new action through i0 is what lets the next pass read it back from O
                // instead of building another one.
                current.i0(action);
            }
            // The cast to NullaryFunction throws unless CharacterCardFormAction implements it.
            // buttonText reaches the dialog only through the SectionContentLambda with variant 2,
            // wrapped by ComposableLambdas.create.
            androidx.compose.material3.x_2.a((NullaryFunction) action, null, false, null, null, null, null, null, null, ComposableLambdas.create(-1609780433, current, new SectionContentLambda(this.buttonText, 2)), current, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
