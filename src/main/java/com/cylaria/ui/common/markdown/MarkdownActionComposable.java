/*
 * Function object that, chosen by variant, replays one of three composable calls with the supplied
 * composer and then returns Unit. Each of those calls takes two strings and a click callback.
 */
package com.cylaria.ui.common.markdown;

import com.cylaria.ui.features.chat.components.ChatComponents;
import com.cylaria.ui.main.components.MainComponents;

import kotlin.Unit;

/* Composable */
public final class MarkdownActionComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0 selects MarkdownText.Action and 1 selects ChatComponents.Input; every other value,
     * negatives included, selects MainComponents.Card.
     */
    public final int variant;
    public final String text;
    public final String secondaryText;
    public final kotlin.jvm.functions.Function0 onClick;

    public MarkdownActionComposable(String suggestion, String timestamp, kotlin.jvm.functions.Function0 onClick, int changed, int variant) {
        this.variant = variant;
        text = suggestion;
        secondaryText = timestamp;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        int valueToLog = variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        switch (valueToLog) {
            case 0:
                // Each branch gets its flags from updateChangedFlags on a fixed constant, 385 here
                // and 1 in the other two branches; no branch reads intObj.
                MarkdownText.Action(text, secondaryText, onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            case 1:
                ChatComponents.Input(text, secondaryText, onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                MainComponents.Card(text, secondaryText, onClick, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
