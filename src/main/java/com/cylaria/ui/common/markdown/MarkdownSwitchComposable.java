/*
 * Function object that, chosen by variant, replays either a MarkdownText.Switch call or a
 * MarkdownText.Block call with the supplied composer, then returns Unit.
 */
package com.cylaria.ui.common.markdown;

import kotlin.Unit;

/* Composable */
public final class MarkdownSwitchComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int variant;
    public final androidx.compose.ui.Modifier modifier;
    public final String text;
    public final int changed;

    /**
     * This constructor fixes variant at 3, so invoke always takes the Block path for objects built
     * here.
     */
    public MarkdownSwitchComposable(androidx.compose.ui.Modifier interactionSource, String label, int changed) {
        variant = 3;
        this.modifier = interactionSource;
        this.text = label;
        this.changed = changed;
    }

    /**
     * Variant comes from the caller: 0 to 2 reach Switch, and any other value reaches Block.
     */
    public MarkdownSwitchComposable(String checked, androidx.compose.ui.Modifier onCheckedChange, int changed, int default_v, int variant) {
        this.variant = variant;
        text = checked;
        modifier = onCheckedChange;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerObj, Object intObj) {
        int raw = variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        switch (raw) {
            // Variants 0, 1 and 2 make the same call: changed goes in as an ordinary argument, and
            // the flag word is the fixed updateChangedFlags(433).
            case 0: {
                int version = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(433);
                MarkdownText.Switch(text, modifier, changed, composer, version);
                break;
            }
            case 1: {
                int version = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(433);
                MarkdownText.Switch(text, modifier, changed, composer, version);
                break;
            }
            case 2: {
                int version = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(433);
                MarkdownText.Switch(text, modifier, changed, composer, version);
                break;
            }
            default:
                // Here changed serves as the flag word instead, with bit 0 forced on; for example,
                // 4 becomes 5.
                MarkdownText.Block(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer, modifier, text);
                break;
        }
        return Unit.INSTANCE;
    }
}
