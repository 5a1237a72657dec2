/*
 * Captures two arguments and replays one of five composable calls when invoked with a Composer and
 * an Integer, returning Unit. Kind 0 calls GenUiRenderer2.renderActionButton, 1
 * ModelDownloadScreen, 2 SettingsScreens.SettingsList, 3 draws a provider option's label inline,
 * and any other kind calls PermissionItem. The general constructor lets the caller choose the
 * kind. The ProviderOption constructor fixes kind 3, and in that case changed holds the option's
 * own value rather than flags.
 */
package com.cylaria.ui.features.agents.genui;

import androidx.compose.material3.bf_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import androidx.compose.runtime.f1_2;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.z2_2;
import androidx.compose.ui.r_2;
import androidx.compose.ui.text.font.FontWeight;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.ui.features.settings.screens.ModelDownloadScreenKt;
import com.cylaria.ui.features.settings.screens.SettingsScreens;
import com.cylaria.ui.permissions.PermissionComposablesKt;

import java.util.List;

import kotlin.Unit;

import providers.ProviderOption;

public final class GenUiActionLambda implements BinaryFunction {
    public final Object first;
    public final Object second;
    public final int changed;
    public final int kind;

    /**
     * first and second must match the kind's casts: a String and UnaryFunction for 0, a
     * NullaryFunction and UnaryFunction for 1, an r_2 and List for 2, a ProviderOption and f1_2
     * for 3, and two Strings for any higher kind.
     */
    public GenUiActionLambda(Object first, Object second, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Fixes kind 3. Here changed is not a flags value: invoke compares it with the integer held in
     * state to decide whether this option is the selected one.
     */
    public GenUiActionLambda(ProviderOption option, int changed, f1_2 state) {
        this.kind = 3;
        this.first = option;
        this.changed = changed;
        this.second = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit result;
        switch (this.kind) {
            case 0: {
                String text = (String) this.first;
                UnaryFunction unaryFunction = (UnaryFunction) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();

                // Flags come from the stored changed with bit 0 set, run through d_2.T; p2 is only
                // cast and its value is ignored.
                GenUiRenderer2.renderActionButton(text, unaryFunction, composer, d_2.T(changed | 1));
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                NullaryFunction nullaryFunction = (NullaryFunction) this.first;
                UnaryFunction unaryFunction = (UnaryFunction) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();

                ModelDownloadScreenKt.ModelDownloadScreen(nullaryFunction, unaryFunction, composer, d_2.T(changed | 1));
                result = Unit.INSTANCE;
                break;
            }
            case 2: {
                r_2 modifier = (r_2) this.first;
                List list = (List) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();

                SettingsScreens.SettingsList(modifier, list, composer, d_2.T(changed | 1));
                result = Unit.INSTANCE;
                break;
            }
            case 3: {
                ProviderOption option = (ProviderOption) this.first;
                // state must hold a Number. Its value is read each time invoke runs, not cached at
                // construction.
                z2_2 state = (f1_2) this.second;
                Composer composer = (Composer) p1;
                // When the low two bits of p2 equal 2 and F() on the composer returns true, the
                // branch only calls S() and draws nothing. With any other p2, such as 0 or 3, it
                // takes the drawing path.
                if ((((Integer) p2).intValue() & 3) == 2 && ((q_2) composer).F()) {
                    ((q_2) composer).S();
                }
                else {
                    String label = option.label;
                    int selected = ((Number) state.getValue()).intValue();
                    // Example: an option built with changed 1 while state holds 1 gets
                    // FontWeight.Z; with state holding 0 it gets FontWeight.X.
                    FontWeight fontWeight = changed == selected ? FontWeight.Z : FontWeight.X;
                    long color;
                    // Selected entries use the primary color, the rest a secondary one.
                    if (changed == ((Number) state.getValue()).intValue()) {
                        q_2 composerImpl = (q_2) composer;
                        composerImpl.Y(-191470113);
                        // Reads field a of the t2_2 looked up through v2.a; the other branch reads
                        // field q of the same object.
                        color = ((t2_2) composerImpl.l(v2.a)).a;
                        composerImpl.r(false);
                    } else {
                        q_2 composerImpl = (q_2) composer;
                        composerImpl.Y(-191465663);
                        color = ((t2_2) composerImpl.l(v2.a)).q;
                        composerImpl.r(false);
                    }
                    // Only label, color and fontWeight vary between options; every other argument
                    // is a constant.
                    bf_2.b(label, null, color, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131034);
                }
                result = Unit.INSTANCE;
                break;
            }
            default: {
                String title = (String) this.first;
                String description = (String) this.second;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();

                // Reached by every kind other than 0 to 3, so first and second must both be
                // Strings.
                PermissionComposablesKt.PermissionItem(title, description, composer, d_2.T(changed | 1));
                result = Unit.INSTANCE;
            }
        }
        return result;
    }
}
