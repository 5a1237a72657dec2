/*
 * Adapts five different composable calls to one two-argument invoke, choosing the call by the kind
 * that each constructor fixes at 0 to 4. Each constructor packs its arguments into the shared
 * firstArg to fourthArg slots plus enabled and onAction, and invoke casts the slots back to the
 * types that constructor stored, so the slot layout and the casts must change together. Kinds 0, 1
 * and 4 forward straight to CategoryCard, OptionsPanel and BadgedItem. Kinds 2 and 3 build an
 * x_2.b call whose content is a fresh AboutScreenLambda. Every branch returns kotlin.c0.a.
 */
package com.cylaria.terminal.ui;

import android.content.Context;

import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.runtime.a3;

import com.cylaria.ui.features.about.screens.AboutScreenLambda;
import com.cylaria.ui.features.chat.components.ChatComponents;
import com.cylaria.ui.main.components.MainComponents;

import java.util.Map;

public final class ComposableContentWrapper implements qi.n {
    public final int kind;
    /**
     * Holds a different type per kind: PackageCategory for 0, a qi.k_2 for 1, a Context for 2 and
     * 3, and an e1.f_2 for 4.
     */
    public final Object firstArg;
    public final boolean enabled;
    public final qi.a_2 onAction;
    /**
     * The remaining slots are also typed per kind: three Maps for 0, two qi.k_2 values and a
     * String for 1, two Strings and a qi.k_2 for 2, a String, a qi.a_2 and a String for 3, and a
     * String, a modifier and an Integer for 4.
     */
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public ComposableContentWrapper(PackageCategory packageCategory, boolean z, qi.a_2 nullaryFunction, Map map, Map map2, Map map3, int i) {
        this.kind = 0;
        this.firstArg = packageCategory;
        this.enabled = z;
        this.onAction = nullaryFunction;
        this.secondArg = map;
        this.thirdArg = map2;
        this.fourthArg = map3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 4 has no case of its own and is served by the default branch.
        switch (this.kind) {
            case 0:
                PackageCategory category = (PackageCategory) this.firstArg;
                Map map = (Map) this.secondArg;
                Map map2 = (Map) this.thirdArg;
                Map map3 = (Map) this.fourthArg;
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                ((Integer) obj2).getClass();
                SetupComposables.CategoryCard(category, this.enabled, this.onAction, map, map2, map3, composer, androidx.compose.runtime.d_2.T(224257));
                return kotlin.c0.a;
            case 1:
                qi.k_2 unaryFunction = (qi.k_2) this.firstArg;
                qi.k_2 unaryFunction2 = (qi.k_2) this.secondArg;
                qi.k_2 unaryFunction3 = (qi.k_2) this.thirdArg;
                String str = (String) this.fourthArg;
                androidx.compose.runtime.m composer2 = (androidx.compose.runtime.m) obj;
                ((Integer) obj2).getClass();
                // The argument order differs from the field order: enabled comes first, then the
                // three qi.k_2 slots and the String, and onAction comes last before the composer.
                ChatComponents.OptionsPanel(this.enabled, unaryFunction, unaryFunction2, unaryFunction3, str, this.onAction, composer2, androidx.compose.runtime.d_2.T(1));
                return kotlin.c0.a;
            case 2:
                Context context = (Context) this.firstArg;
                String str2 = (String) this.secondArg;
                String str3 = (String) this.thirdArg;
                qi.k_2 unaryFunction4 = (qi.k_2) this.fourthArg;
                androidx.compose.runtime.m composer3 = (androidx.compose.runtime.m) obj;
                // Only kinds 2 and 3 look at the flags' low two bits. With flags 6, 6 & 3 = 2, so
                // when composer3.F() also returns true, only S() runs. Flags 7 give 3 and go to
                // the else branch.
                if ((((Integer) obj2).intValue() & 3) == 2 && ((androidx.compose.runtime.q_2) composer3).F()) {
                    ((androidx.compose.runtime.q_2) composer3).S();
                } else {
                    // Applies c_2.e with 0.9f and then c_2.v with 3, whereas kind 3 uses c_2.e
                    // with 1.0f and then a_2.n with 16.0f.
                    androidx.compose.ui.r_2 modifier = androidx.compose.foundation.layout.c_2.v(androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 0.9f), 3);
                    z.d_2 shape = z.e_2.a(16);
                    a3 compositionLocal = v2.a;
                    // The fourth argument is null here, while kind 3 passes the value from x_2.B.
                    // The AboutScreenLambda is rebuilt on every pass through this branch and
                    // captures enabled, context, both Strings, onAction and the qi.k_2.
                    androidx.compose.material3.x_2.b(modifier, shape, androidx.compose.material3.x_2.A(((t2_2) ((androidx.compose.runtime.q_2) composer3).l(compositionLocal)).p, composer3, 0), null, null, q0.c_2.c(-1279016146, composer3, new AboutScreenLambda(this.enabled, context, str2, str3, this.onAction, unaryFunction4)), composer3, 196614, 24);
                }
                return kotlin.c0.a;
            case 3:
                Context context2 = (Context) this.firstArg;
                String str4 = (String) this.secondArg;
                qi.a_2 nullaryFunction2 = (qi.a_2) this.thirdArg;
                String str5 = (String) this.fourthArg;
                androidx.compose.runtime.m composer4 = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && ((androidx.compose.runtime.q_2) composer4).F()) {
                    ((androidx.compose.runtime.q_2) composer4).S();
                } else {
                    androidx.compose.ui.r_2 modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f), 16.0f);
                    z.d_2 shape2 = z.e_2.a(16.0f);
                    androidx.compose.material3.o1_2 border = androidx.compose.material3.x_2.B(6, 0.0f, composer4, 62);
                    a3 compositionLocal2 = v2.a;
                    // Uses the other AboutScreenLambda constructor, which takes onAction second
                    // and thirdArg's qi.a_2 fifth.
                    androidx.compose.material3.x_2.b(modifier, shape2, androidx.compose.material3.x_2.A(((t2_2) ((androidx.compose.runtime.q_2) composer4).l(compositionLocal2)).p, composer4, 0), border, null, q0.c_2.c(446367257, composer4, new AboutScreenLambda(this.enabled, this.onAction, context2, str4, nullaryFunction2, str5)), composer4, 196614, 16);
                }
                return kotlin.c0.a;
            default:
                e1.f_2 imageVector2 = (e1.f_2) this.firstArg;
                String str6 = (String) this.secondArg;
                androidx.compose.ui.r_2 modifier2 = (androidx.compose.ui.r_2) this.thirdArg;
                Integer num = (Integer) this.fourthArg;
                androidx.compose.runtime.m composer5 = (androidx.compose.runtime.m) obj;
                ((Integer) obj2).getClass();
                MainComponents.BadgedItem(imageVector2, str6, this.enabled, this.onAction, modifier2, num, composer5, androidx.compose.runtime.d_2.T(1));
                return kotlin.c0.a;
        }
    }

    /**
     * Kind-1 constructor; the three qi.k_2 values fill firstArg to thirdArg in the order
     * OptionsPanel receives them.
     */
    public ComposableContentWrapper(boolean z, qi.k_2 unaryFunction, qi.k_2 unaryFunction2, qi.k_2 unaryFunction3, String str, qi.a_2 nullaryFunction, int i) {
        this.kind = 1;
        this.enabled = z;
        this.firstArg = unaryFunction;
        this.secondArg = unaryFunction2;
        this.thirdArg = unaryFunction3;
        this.fourthArg = str;
        this.onAction = nullaryFunction;
    }

    public ComposableContentWrapper(boolean z, Context context, String str, String str2, qi.a_2 nullaryFunction, qi.k_2 unaryFunction) {
        this.kind = 2;
        this.enabled = z;
        this.firstArg = context;
        this.secondArg = str;
        this.thirdArg = str2;
        this.onAction = nullaryFunction;
        this.fourthArg = unaryFunction;
    }

    /**
     * Kind-3 constructor; of its two qi.a_2 arguments, the first becomes onAction and the second
     * becomes thirdArg, so swapping them swaps their roles in the AboutScreenLambda.
     */
    public ComposableContentWrapper(boolean z, qi.a_2 nullaryFunction, Context context, String str, qi.a_2 nullaryFunction2, String str2) {
        this.kind = 3;
        this.enabled = z;
        this.onAction = nullaryFunction;
        this.firstArg = context;
        this.secondArg = str;
        this.thirdArg = nullaryFunction2;
        this.fourthArg = str2;
    }

    public ComposableContentWrapper(e1.f_2 imageVector, String str, boolean z, qi.a_2 nullaryFunction, androidx.compose.ui.r_2 modifier, Integer num, int i) {
        this.kind = 4;
        this.firstArg = imageVector;
        this.secondArg = str;
        this.enabled = z;
        this.onAction = nullaryFunction;
        this.thirdArg = modifier;
        this.fourthArg = num;
    }
}
