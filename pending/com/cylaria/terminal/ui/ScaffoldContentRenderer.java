/*
 * Renders one of four near-identical composable bodies chosen by kind. Each body caches a
 * CreatorTools callback and hands it, together with content wrapping an ObserveModelCoroutine, to
 * x_2.a. The helper and the three f1_2 states are shared by all branches and are captured into the
 * cached callback. The branches differ only in three integers: the CreatorTools variant, the
 * q0.c_2.b key and the ObserveModelCoroutine variant. Every path, including the early exit,
 * returns kotlin.c0.a.
 */
package com.cylaria.terminal.ui;

import android.content.Context;

import com.cylaria.terminal.utils.FontConfigManager;

public final class ScaffoldContentRenderer implements qi.n {
    public final int kind;
    public final FontConfigManager helper;
    public final androidx.compose.runtime.f1_2 firstState;
    public final androidx.compose.runtime.f1_2 secondState;
    public final androidx.compose.runtime.f1_2 thirdState;
    public final Context context;

    public ScaffoldContentRenderer(FontConfigManager fontConfigManager, androidx.compose.runtime.f1_2 mutableState, androidx.compose.runtime.f1_2 mutableState2, androidx.compose.runtime.f1_2 mutableState3, Context context, int i) {
        // Kind is taken as given, so any value other than 0, 1 or 2 reaches the default branch; 3
        // or -1 both render CreatorTools variant 2 with ObserveModelCoroutine 13.
        this.kind = i;
        this.helper = fontConfigManager;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Values from O() are compared by identity with this value to tell an empty slot from a
        // stored callback.
        androidx.compose.runtime.g1_2 empty = androidx.compose.runtime.l_2.a;
        Context context = this.context;
        kotlin.c0 unit = kotlin.c0.a;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                // Skip when nothing changed and the composer allows skipping
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composer2 = (androidx.compose.runtime.q_2) composer;
                    if (composer2.F()) {
                        composer2.S();
                        // This break leaves the whole switch, not just the if, so the rest of the
                        // case is skipped and unit is returned.
                        break;
                    }
                }
                androidx.compose.runtime.q_2 composer3 = (androidx.compose.runtime.q_2) composer;
                composer3.Z(-1224400529);
                FontConfigManager fontConfigManager = this.helper;
                // The stored CreatorTools is reused unless i(helper) returns true or O() yields
                // the empty value; only then is a new one built and passed to i0. Only helper is
                // checked, so a renderer built with different f1_2 objects but the same helper
                // keeps a callback holding the earlier states.
                boolean changed = composer3.i(fontConfigManager);
                Object remembered = composer3.O();
                if (changed || remembered == empty) {
                    // Kind 0 uses variant 0, while kinds 1, 2 and the default use 3, 1 and 2, so
                    // the kind number does not equal the variant number.
                    remembered = new CreatorTools(fontConfigManager, this.firstState, this.secondState, this.thirdState, 0);
                    composer3.i0(remembered);
                }
                qi.a_2 nullaryFunction = (qi.a_2) remembered;
                // In all four branches r(false) follows Z(-1224400529), whether or not a new
                // callback was built.
                composer3.r(false);
                x.a1_2 padding = androidx.compose.material3.a1_2.a;
                // The content is a new ObserveModelCoroutine(context, 9) wrapped by q0.c_2.b under
                // key 632516583. The colors come from a1_2.a with ChatComposablesKt.a and three
                // zero longs.
                androidx.compose.material3.x_2.a(nullaryFunction, null, false, null, androidx.compose.material3.a1_2.a(ChatComposablesKt.a, 0L, 0L, 0L, composer3, 14), null, null, null, null, q0.c_2.b(632516583, composer3, new ObserveModelCoroutine(context, 9)), composer3, 805306368, 494);
                break;
            case 1:
                androidx.compose.runtime.m composer4 = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composer5 = (androidx.compose.runtime.q_2) composer4;
                    if (composer5.F()) {
                        composer5.S();
                        break;
                    }
                }
                androidx.compose.runtime.q_2 composer6 = (androidx.compose.runtime.q_2) composer4;
                composer6.Z(-1224400529);
                FontConfigManager fontConfigManager2 = this.helper;
                boolean changed2 = composer6.i(fontConfigManager2);
                Object remembered2 = composer6.O();
                if (changed2 || remembered2 == empty) {
                    remembered2 = new CreatorTools(fontConfigManager2, this.firstState, this.secondState, this.thirdState, 3);
                    composer6.i0(remembered2);
                }
                qi.a_2 nullaryFunction2 = (qi.a_2) remembered2;
                composer6.r(false);
                x.a1_2 padding2 = androidx.compose.material3.a1_2.a;
                // Identical to kind 0 except for ObserveModelCoroutine variant 18 and key
                // -1783319767.
                androidx.compose.material3.x_2.a(nullaryFunction2, null, false, null, androidx.compose.material3.a1_2.a(ChatComposablesKt.a, 0L, 0L, 0L, composer6, 14), null, null, null, null, q0.c_2.b(-1783319767, composer6, new ObserveModelCoroutine(context, 18)), composer6, 805306368, 494);
                break;
            case 2:
                androidx.compose.runtime.m composer7 = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composer8 = (androidx.compose.runtime.q_2) composer7;
                    if (composer8.F()) {
                        composer8.S();
                        break;
                    }
                }
                androidx.compose.runtime.q_2 composer9 = (androidx.compose.runtime.q_2) composer7;
                composer9.Z(-1224400529);
                FontConfigManager fontConfigManager3 = this.helper;
                boolean changed3 = composer9.i(fontConfigManager3);
                Object remembered3 = composer9.O();
                if (changed3 || remembered3 == empty) {
                    remembered3 = new CreatorTools(fontConfigManager3, this.firstState, this.secondState, this.thirdState, 1);
                    composer9.i0(remembered3);
                }
                qi.a_2 nullaryFunction3 = (qi.a_2) remembered3;
                composer9.r(false);
                x.a1_2 padding3 = androidx.compose.material3.a1_2.a;
                // Identical to kind 0 except for ObserveModelCoroutine variant 12 and key
                // -248549568.
                androidx.compose.material3.x_2.a(nullaryFunction3, null, false, null, androidx.compose.material3.a1_2.a(ChatComposablesKt.a, 0L, 0L, 0L, composer9, 14), null, null, null, null, q0.c_2.b(-248549568, composer9, new ObserveModelCoroutine(context, 12)), composer9, 805306368, 494);
                break;
            default:
                androidx.compose.runtime.m composer10 = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composer11 = (androidx.compose.runtime.q_2) composer10;
                    if (composer11.F()) {
                        composer11.S();
                        break;
                    }
                }
                androidx.compose.runtime.q_2 composer12 = (androidx.compose.runtime.q_2) composer10;
                composer12.Z(-1224400529);
                FontConfigManager fontConfigManager4 = this.helper;
                boolean changed4 = composer12.i(fontConfigManager4);
                Object remembered4 = composer12.O();
                if (changed4 || remembered4 == empty) {
                    remembered4 = new CreatorTools(fontConfigManager4, this.firstState, this.secondState, this.thirdState, 2);
                    composer12.i0(remembered4);
                }
                qi.a_2 nullaryFunction4 = (qi.a_2) remembered4;
                composer12.r(false);
                x.a1_2 padding4 = androidx.compose.material3.a1_2.a;
                // Identical to kind 0 except for ObserveModelCoroutine variant 13 and key
                // -575401592; this branch also serves every kind outside 0 to 2.
                androidx.compose.material3.x_2.a(nullaryFunction4, null, false, null, androidx.compose.material3.a1_2.a(ChatComposablesKt.a, 0L, 0L, 0L, composer12, 14), null, null, null, null, q0.c_2.b(-575401592, composer12, new ObserveModelCoroutine(context, 13)), composer12, 805306368, 494);
                break;
        }
        return unit;
    }
}
