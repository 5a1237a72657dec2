/*
 * Function object that, chosen by variant, replays one of five composable calls with the supplied
 * composer and then returns Unit. Each call takes a flag word, the composer, a modifier and the
 * text, in that order.
 */
package com.cylaria.ui.common.markdown;

import com.cylaria.ui.features.agents.genui.ComponentCatalog;
import com.cylaria.ui.main.components.MainComponents;

import kotlin.Unit;

/* Composable */
public final class MarkdownIconComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0 selects MarkdownText.Icon, 1 Label, 2 ComponentCatalog.Render and 3 MainComponents.Tag;
     * any other value, negatives included, falls to MainComponents.Panel.
     */
    public final int variant;
    public final String text;
    public final androidx.compose.ui.Modifier modifier;

    public MarkdownIconComposable(String query, androidx.compose.ui.Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.text = query;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        int valueToLog = variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        switch (valueToLog) {
            case 0:
                // Variants 0 to 2 pass updateChangedFlags(49), while Tag and Panel pass
                // updateChangedFlags(1); intObj is not consulted.
                MarkdownText.Icon(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49), composer, modifier, text);
                break;
            case 1:
                MarkdownText.Label(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49), composer, modifier, text);
                break;
            case 2:
                ComponentCatalog.Render(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49), composer, modifier, text);
                break;
            case 3:
                MainComponents.Tag(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), composer, modifier, text);
                break;
            default:
                MainComponents.Panel(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1), composer, modifier, text);
                break;
        }
        return Unit.INSTANCE;
    }
}
