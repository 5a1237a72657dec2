package com.cylaria.ui.features.settings.screens;

import androidx.compose.material3.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l_2;
import androidx.compose.runtime.q_2;
import com.cylaria.ui.features.settings.viewmodels.CustomEmojiViewModel;
import kotlin.Unit;
import callbacks.a_2;
import callbacks.n;

/**
 * A two-argument composable callback. Kind 0 shows the status button and its click clears
 * statusState. Any other kind shows the error button and its click clears errorState.
 */
public final class SettingsButtonContent2 implements n {
    public final int kind;
    public final CustomEmojiViewModel viewModel;

    public SettingsButtonContent2(CustomEmojiViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        q_2 $composer2;
        Composer $composer;
        int $changed;
        int kind = this.kind;
        $composer = (Composer) p1;
        $changed = ((Integer) p2).intValue();
        switch (kind) {
                case 0:
                {
                    boolean changed;
                    // The body is skipped through S() only when the low two bits of the flags
                    // equal 2 and F() returns true.
                    if (($changed & 3) == 2 && ($composer2 = (q_2) $composer).F()) {
                        $composer2.S();
                    } else {
                        $composer2 = (q_2) $composer;
                        changed = $composer2.i(this.viewModel);
                        Object rememberedValue = $composer2.O();
                        // A new ClearStateAction is built and stored through i0 only when
                        // i(viewModel) is true or O() returns the l_2.a marker. Otherwise the
                        // stored instance is reused.
                        if (changed || rememberedValue == l_2.a) {
                            rememberedValue = new ClearStateAction(this.viewModel, 0);
                            $composer2.i0(rememberedValue);
                        }
                        // The trailing integer arguments are passed unchanged to x_2.u.
                        x_2.u((a_2) rememberedValue, null, false, null, null, null, null, SettingsStrings.statusButtonContent, $composer2, 805306368, 510);
                    }
                    break;
                }
                default:
                {
                    boolean changed2;
                    if (($changed & 3) == 2 && ($composer2 = (q_2) $composer).F()) {
                        $composer2.S();
                    } else {
                        $composer2 = (q_2) $composer;
                        changed2 = $composer2.i(this.viewModel);
                        Object rememberedValue2 = $composer2.O();
                        if (changed2 || rememberedValue2 == l_2.a) {
                            rememberedValue2 = new ClearStateAction(this.viewModel, 1);
                            $composer2.i0(rememberedValue2);
                        }
                        x_2.u((a_2) rememberedValue2, null, false, null, null, null, null, SettingsStrings.errorButtonContent, $composer2, 805306368, 510);
                    }
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
