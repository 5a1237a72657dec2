/*
 * Bundles the arguments of one of five composables so they can be called again later through
 * invoke(composer, changed). Each constructor fills caseIndex, four untyped slots (first to
 * fourth), enabled and changedFlags. invoke switches on caseIndex, casts the slots back to the
 * types that branch expects, and calls the matching target: a markdown table, the chat input, an
 * auto-scroll button, a tool result dialog or a demo screen. A slot holding the wrong type for its
 * case fails with ClassCastException at invoke time, not at construction.
 */
package com.cylaria.ui.common.markdown;

import androidx.compose.foundation.r2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import androidx.compose.runtime.f1_2;
import androidx.compose.ui.Modifier;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.ui.features.chat.components.ChatComposables2;
import com.cylaria.ui.features.chat.components.ChatComponents;
import com.cylaria.ui.features.chat.components.part.ToolMessageComponents;
import com.cylaria.ui.features.demo.screens.DemoMarkdownScreen;

import java.util.Map;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/** Restart lambda shared by several composables; {@code caseIndex} selects which one is re-invoked. */
public final class MarkdownDispatchLambda implements BinaryFunction {
    /**
     * Selects the branch of invoke: 0 is the table, 1 the input, 2 the scroll button and 3 the
     * tool result dialog; any other value falls to the demo screen branch.
     */
    public final int caseIndex;
    /**
     * first to fourth are positional slots whose meaning depends on caseIndex, so each constructor
     * must fill them in the order its branch casts them back.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Passed to every target, but at a different position per case: fifth for the table and the
     * input, third for the scroll button and the dialog, and fourth for the demo screen.
     */
    public final boolean enabled;
    /**
     * Cases 1 to 4 pass changedFlags | 1 through d_2.T. Case 0 passes the raw value to renderTable
     * as its third argument.
     */
    public final int changedFlags;

    /**
     * Builds the case 1 record: the state object and the three callbacks fill first to fourth in
     * parameter order.
     */
    public MarkdownDispatchLambda(f1_2 inputState, NullaryFunction onSendClick, NullaryFunction onStopClick, NullaryFunction onTakePictureClick, boolean isProcessing, int changedFlags) {
        this.caseIndex = 1;
        this.first = inputState;
        this.second = onSendClick;
        this.third = onStopClick;
        this.fourth = onTakePictureClick;
        this.enabled = isProcessing;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0: {
                String str = (String) this.first;
                String str2 = (String) this.second;
                Map map = (Map) this.third;
                Modifier composeModifier = (Modifier) this.fourth;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Here the last argument is built from the constant 1, while the stored
                // changedFlags travels as an ordinary argument.
                int i = d_2.T(1);
                MarkdownText.renderTable(str, str2, this.changedFlags, map, this.enabled, composeModifier, composer, i);
                break;
            }
            case 1: {
                f1_2 mutableState = (f1_2) this.first;
                NullaryFunction nullaryFunction = (NullaryFunction) this.second;
                NullaryFunction nullaryFunction2 = (NullaryFunction) this.third;
                NullaryFunction nullaryFunction3 = (NullaryFunction) this.fourth;
                int i4 = this.changedFlags;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int i5 = d_2.T(i4 | 1);
                ChatComponents.renderInput(mutableState, nullaryFunction, nullaryFunction2, nullaryFunction3, this.enabled, composer2, i5);
                break;
            }
            case 2: {
                r2_2 focusHolder = (r2_2) this.first;
                CoroutineScope coroutineScope = (CoroutineScope) this.second;
                UnaryFunction unaryFunction = (UnaryFunction) this.third;
                Modifier composeModifier2 = (Modifier) this.fourth;
                Composer composer3 = (Composer) p1;
                ((Integer) p2).getClass();
                int i6 = this.changedFlags;
                int i7 = d_2.T(i6 | 1);
                ChatComposables2.AutoScrollToBottomButton(focusHolder, coroutineScope, this.enabled, unaryFunction, composeModifier2, composer3, i7);
                break;
            }
            case 3: {
                String str3 = (String) this.first;
                String str4 = (String) this.second;
                NullaryFunction nullaryFunction4 = (NullaryFunction) this.third;
                NullaryFunction nullaryFunction5 = (NullaryFunction) this.fourth;
                int i8 = this.changedFlags;
                Composer composer4 = (Composer) p1;
                ((Integer) p2).intValue();
                int i9 = d_2.T(i8 | 1);
                ToolMessageComponents.ToolResultDialog(str3, str4, this.enabled, nullaryFunction4, nullaryFunction5, composer4, i9);
                break;
            }
            default: {
                String str5 = (String) this.first;
                String str6 = (String) this.second;
                e1.f_2 imageVector = (e1.f_2) this.third;
                NullaryFunction nullaryFunction6 = (NullaryFunction) this.fourth;
                Composer composer5 = (Composer) p1;
                ((Integer) p2).getClass();
                int i10 = d_2.T(this.changedFlags | 1);
                DemoMarkdownScreen.render(str5, str6, imageVector, this.enabled, nullaryFunction6, composer5, i10);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Takes caseIndex explicitly. isProcessing comes third but is stored in enabled, and the
     * fourth and fifth parameters fill third and fourth. The values must match the casts of the
     * branch that caseIndex selects.
     */
    public MarkdownDispatchLambda(Object first, Object second, boolean isProcessing, kotlin.g_2 onStopClick, Object onTakePictureClick, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.enabled = isProcessing;
        this.third = onStopClick;
        this.fourth = onTakePictureClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Always produces a case 0 record, whatever value the last parameter carries.
     */
    public MarkdownDispatchLambda(String str, String str2, int changedFlags, Map map, boolean isProcessing, Modifier composeModifier, int caseIndex) {
        this.caseIndex = 0;
        this.first = str;
        this.second = str2;
        this.changedFlags = changedFlags;
        this.third = map;
        this.enabled = isProcessing;
        this.fourth = composeModifier;
    }

    /**
     * Builds the default-branch record with caseIndex 4. Any value outside 0 to 3 would reach the
     * same branch.
     */
    public MarkdownDispatchLambda(String str, String str2, e1.f_2 imageVector, boolean isProcessing, NullaryFunction onTakePictureClick, int changedFlags) {
        this.caseIndex = 4;
        this.first = str;
        this.second = str2;
        this.third = imageVector;
        this.enabled = isProcessing;
        this.fourth = onTakePictureClick;
        this.changedFlags = changedFlags;
    }
}
