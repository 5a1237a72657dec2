/*
 * Dispatches a single two-argument invoke over twenty-two branches chosen by $r8$classId, and each
 * branch hands the stored onClick to a different call, mostly alongside a fixed content object
 * from SettingsComponentsKt, SettingsScreenLambdas, ParameterSectionsKt, ScheduleDialogsKt,
 * MainScreenKt or AgentScreens. The first argument is cast to m and the second to Integer. Ids 0
 * to 18 start with a low-bit test that can end the call early, while 19, 20 and the default go
 * straight to ActionComposables. Cases 6, 9 and 16 build a second instance of this class with ids
 * 5, 10 and 18 and the same onClick, wrapped through c_2.c. Both fields are final and set once in
 * a constructor, and every branch returns c0.a.
 */
package com.cylaria.ui.features.settings.components;

import androidx.compose.material3.t2_2;
import androidx.compose.material3.u0_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.x_2;
import androidx.compose.runtime.d_2;
import androidx.compose.runtime.m;
import androidx.compose.runtime.q_2;

import q0.c_2;

import kotlin.c0;

import actions.ActionComposables;
import agents.ui.AgentScreens;
import com.cylaria.ui.features.settings.screens.SettingsScreenLambdas;
import com.cylaria.ui.features.settings.sections.ParameterSectionsKt;
import com.cylaria.ui.features.tasks.ScheduleDialogsKt;
import com.cylaria.ui.main.MainScreenKt;

public final class SettingsContentLambda implements qi.n {
    // Selects which composable body this instance renders.
    public final int $r8$classId;
    /**
     * Passed unchanged as the first argument of every branch's call, and handed on to the nested
     * instances built in cases 6, 9 and 16, so all of them share one reference.
     */
    public final qi.a_2 $onClick;

    /**
     * The case id is taken from the second int, i2, not the first, so new SettingsContentLambda(0,
     * 7, f) runs case 7; the two-argument constructor below takes its id from its first int
     * instead.
     */
    public SettingsContentLambda(int i, int i2, qi.a_2 onClick) {
        this.$r8$classId = i2;
        this.$onClick = onClick;
    }

    /**
     * obj must be an m and obj2 a non-null Integer, since each branch casts and unboxes them; a
     * mismatch throws ClassCastException or NullPointerException before the branch's call is made.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        c0 unit = c0.a;
        qi.a_2 onClick = this.$onClick;
        // Ids 0 to 20 each have their own case; every other value, including negatives and
        // anything from 21 up, falls to the default and calls ActionItem.
        switch (this.$r8$classId) {
            case 0:
                m composer = (m) obj;
                // This test opens every case from 0 to 18: F() is consulted only when the
                // Integer's low two bits equal 2, so 6 (6 & 3 = 2) reaches it while 7 (3) and 4
                // (0) skip it and go straight to the call. When F() returns true, S() runs and the
                // case returns c0.a without making its call.
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer2 = (q_2) composer;
                    if (composer2.F()) {
                        composer2.S();
                        return unit;
                    }
                }
                // Cases 0, 1, 3, 4, 7, 8, 11, 12, 13, 14 and 17 make this same x_2.u call with the
                // same constants, and differ only in the content object placed eighth, here
                // EmptyStateContent.
                x_2.u(onClick, null, false, null, null, null, null, SettingsComponentsKt.EmptyStateContent, composer, 805306368, 510);
                return unit;
            case 1:
                m composer3 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer4 = (q_2) composer3;
                    if (composer4.F()) {
                        composer4.S();
                        return unit;
                    }
                }
                x_2.u(onClick, null, false, null, null, null, null, SettingsComponentsKt.ValueEditorContent, composer3, 805306368, 510);
                return unit;
            case 2:
                m composer5 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer6 = (q_2) composer5;
                    if (composer6.F()) {
                        composer6.S();
                        return unit;
                    }
                }
                // This is the one case that calls x_2.j. Its fifth argument is computed on each
                // run by passing field a of the t2_2 returned by l(v2.a) on the same object into
                // a1_2.c, so it follows whatever that lookup yields at the time.
                x_2.j(onClick, null, false, null, androidx.compose.material3.a1_2.c(((t2_2) ((q_2) composer5).l(v2.a)).a, 0L, composer5, 14), null, null, null, SettingsComponentsKt.AccentButtonContent, composer5, 805306368, 494);
                return unit;
            case 3:
                m composer7 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer8 = (q_2) composer7;
                    if (composer8.F()) {
                        composer8.S();
                        return unit;
                    }
                }
                x_2.u(onClick, null, false, null, null, null, null, SettingsComponentsKt.CardAltContent, composer7, 805306368, 510);
                return unit;
            case 4:
                m composer9 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer10 = (q_2) composer9;
                    if (composer10.F()) {
                        composer10.S();
                        return unit;
                    }
                }
                x_2.u(onClick, null, false, null, null, null, null, SettingsScreenLambdas.primaryButtonContent, composer9, 805306368, 510);
                return unit;
            case 5:
                m composer11 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer12 = (q_2) composer11;
                    if (composer12.F()) {
                        composer12.S();
                        return unit;
                    }
                }
                // Cases 5, 10, 15 and 18 share this x_2.l call and its constants, varying only the
                // icon object; case 5 also runs as the nested instance that case 6 creates.
                x_2.l(onClick, null, false, null, null, SettingsScreenLambdas.topBarIcon, composer11, 196608, 30);
                return unit;
            case 6:
                m composer13 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer14 = (q_2) composer13;
                    if (composer14.F()) {
                        composer14.S();
                        return unit;
                    }
                }
                // Creates an instance with id 5 that shares onClick, wraps it through c_2.c with
                // the int 451429787, and passes the result as the third argument of u0_2.c after
                // topBarTitle; cases 9 and 16 repeat this with their own ints and nested ids.
                u0_2.c(SettingsScreenLambdas.topBarTitle, null, c_2.c(451429787, composer13, new SettingsContentLambda(5, onClick)), null, null, null, composer13, 390, 122);
                return unit;
            case 7:
                m composer15 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer16 = (q_2) composer15;
                    if (composer16.F()) {
                        composer16.S();
                        return unit;
                    }
                }
                x_2.u(onClick, null, false, null, null, null, null, SettingsScreenLambdas.secondaryButtonContent, composer15, 805306368, 510);
                return unit;
            case 8:
                m composer17 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer18 = (q_2) composer17;
                    if (composer18.F()) {
                        composer18.S();
                        return unit;
                    }
                }
                x_2.u(onClick, null, false, null, null, null, null, SettingsScreenLambdas.tertiaryButtonContent, composer17, 805306368, 510);
                return unit;
            case 9:
                m composer19 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer20 = (q_2) composer19;
                    if (composer20.F()) {
                        composer20.S();
                        return unit;
                    }
                }
                // Follows case 6's pattern but nests id 10. The sixth argument of u0_2.c is not
                // null here: it is built by passing field p of the t2_2 returned by l(v2.a)
                // through x_2.S.
                u0_2.c(SettingsScreenLambdas.coloredTopBarTitle, null, c_2.c(328679586, composer19, new SettingsContentLambda(10, onClick)), null, null, x_2.S(((t2_2) ((q_2) composer19).l(v2.a)).p, 0L, 0L, 0L, 0L, composer19, 30), composer19, 390, 90);
                return unit;
            case 10:
                m composer21 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer22 = (q_2) composer21;
                    if (composer22.F()) {
                        composer22.S();
                        return unit;
                    }
                }
                x_2.l(onClick, null, false, null, null, SettingsScreenLambdas.coloredTopBarIcon, composer21, 196608, 30);
                return unit;
            case 11:
                m composer23 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer24 = (q_2) composer23;
                    if (composer24.F()) {
                        composer24.S();
                        return unit;
                    }
                }
                x_2.u(onClick, null, false, null, null, null, null, ParameterSectionsKt.parameterEditLambda, composer23, 805306368, 510);
                return unit;
            case 12:
                m composer25 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer26 = (q_2) composer25;
                    if (composer26.F()) {
                        composer26.S();
                        return unit;
                    }
                }
                x_2.u(onClick, null, false, null, null, null, null, ScheduleDialogsKt.slotContent, composer25, 805306368, 510);
                return unit;
            case 13:
                m composer27 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer28 = (q_2) composer27;
                    if (composer28.F()) {
                        composer28.S();
                        return unit;
                    }
                }
                x_2.u(onClick, null, false, null, null, null, null, MainScreenKt.startupContent, composer27, 805306368, 510);
                return unit;
            case 14:
                m composer29 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer30 = (q_2) composer29;
                    if (composer30.F()) {
                        composer30.S();
                        return unit;
                    }
                }
                x_2.u(onClick, null, false, null, null, null, null, MainScreenKt.settingsContent, composer29, 805306368, 510);
                return unit;
            case 15:
                m composer31 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer32 = (q_2) composer31;
                    if (composer32.F()) {
                        composer32.S();
                        return unit;
                    }
                }
                x_2.l(onClick, null, false, null, null, AgentScreens.singletonLambda1, composer31, 196608, 30);
                return unit;
            case 16:
                m composer33 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer34 = (q_2) composer33;
                    if (composer34.F()) {
                        composer34.S();
                        return unit;
                    }
                }
                // Nests id 18, not the neighbouring 17, so this title pairs with the
                // singletonLambda6 icon call while case 17 stays a plain x_2.u call.
                u0_2.c(AgentScreens.singletonLambda5, null, c_2.c(-129197049, composer33, new SettingsContentLambda(18, onClick)), null, null, null, composer33, 390, 122);
                return unit;
            case 17:
                m composer35 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer36 = (q_2) composer35;
                    if (composer36.F()) {
                        composer36.S();
                        return unit;
                    }
                }
                x_2.u(onClick, null, false, null, null, null, null, AgentScreens.singletonLambda16, composer35, 805306368, 510);
                return unit;
            case 18:
                m composer37 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer38 = (q_2) composer37;
                    if (composer38.F()) {
                        composer38.S();
                        return unit;
                    }
                }
                x_2.l(onClick, null, false, null, null, AgentScreens.singletonLambda6, composer37, 196608, 30);
                return unit;
            case 19:
                m composer39 = (m) obj;
                ((Integer) obj2).intValue();
                // Cases 19, 20 and the default skip the low-bit test. The Integer is still cast
                // and unboxed, so a null or non-Integer throws here too. onClick goes to
                // ActionComposables with d_2.T(7) here and with d_2.T(1) in the next two branches.
                ActionComposables.ActionPanel(onClick, composer39, d_2.T(7));
                return unit;
            case 20:
                m composer40 = (m) obj;
                ((Integer) obj2).intValue();
                ActionComposables.ActionRow(onClick, composer40, d_2.T(1));
                return unit;
            default:
                m composer41 = (m) obj;
                ((Integer) obj2).intValue();
                ActionComposables.ActionItem(onClick, composer41, d_2.T(1));
                return unit;
        }
    }

    /**
     * Here the first int is the case id itself; cases 6, 9 and 16 use this form to create ids 5,
     * 10 and 18.
     */
    public SettingsContentLambda(int i, qi.a_2 onClick) {
        this.$r8$classId = i;
        this.$onClick = onClick;
    }
}
