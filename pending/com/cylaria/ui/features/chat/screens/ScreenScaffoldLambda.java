/*
 * Wraps a single dc_2 value and passes it to x_2.t, with the rest of the call chosen by variant.
 * Variant 1 adds SkillScreenContent.screenB24 with the constants 390 and 2. Variant 0 and every
 * other value pass two nulls with 6 and 6. Each branch first checks whether the composer lets the
 * call be skipped.
 */
package com.cylaria.ui.features.chat.screens;

import androidx.compose.material3.dc_2;
import androidx.compose.material3.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import callbacks.BinaryFunction;

import com.cylaria.ui.features.packages.screens.SkillScreenContent;

import kotlin.Unit;

public final class ScreenScaffoldLambda implements BinaryFunction {
    public final int variant;
    public final dc_2 content;

    public ScreenScaffoldLambda(dc_2 content, int variant) {
        this.variant = variant;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        switch (variant) {
            case 0: {
                Composer composer1 = (Composer) composer;
                // When the low two bits of flags equal 2 and the composer reports that it is
                // skipping, the group is skipped and x_2.t is not called. For example, flags 2 or
                // 6 can skip, while 0, 1 or 3 always run x_2.t.
                if ((((Integer) flags).intValue() & 3) == 2) {
                    // The composer is cast to ComposerImpl only on this path. A different Composer
                    // type therefore fails here but gets through when the low bits are not 2.
                    ComposerImpl ctx = (ComposerImpl) composer1;
                    if (ctx.getSkipping()) {
                        ctx.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                x_2.t(content, null, null, composer1, 6, 6);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer1 = (Composer) composer;
                if ((((Integer) flags).intValue() & 3) == 2) {
                    ComposerImpl ctx = (ComposerImpl) composer1;
                    if (ctx.getSkipping()) {
                        ctx.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Only this branch passes a non-null third argument, and its two trailing
                // constants also differ from the other branches.
                x_2.t(content, null, SkillScreenContent.screenB24, composer1, 390, 2);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer1 = (Composer) composer;
                if ((((Integer) flags).intValue() & 3) == 2) {
                    ComposerImpl ctx = (ComposerImpl) composer1;
                    if (ctx.getSkipping()) {
                        ctx.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                x_2.t(content, null, null, composer1, 6, 6);
                return Unit.INSTANCE;
            }
        }
    }
}
