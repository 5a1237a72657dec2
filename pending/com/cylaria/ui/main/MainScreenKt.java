/*
 * Builds six shared content holders once, when the class loads, and defines MainScaffold.
 * MainScaffold wraps its two callbacks in SettingsContentLambda objects and passes them, the
 * second callback itself and the token dialog and token screen holders to k0_2.a. When neither
 * callback has changed, that call is skipped. Afterwards MainScaffold stores a MemoryDialogContent
 * built from the same arguments on the scope returned by w.
 */
package com.cylaria.ui.main;

import androidx.compose.material3.k0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.w1_2;

import com.cylaria.ui.features.memory.screens.MemoryDialogContent;
import com.cylaria.ui.features.settings.components.SettingsContentLambda;
import com.cylaria.ui.features.startup.screens.StartupButtonContent;
import com.cylaria.ui.features.token.TokenUiContent;

public abstract class MainScreenKt {
    public static final q0.b_2 memoryScreenContent;
    public static final q0.b_2 profileContent;
    public static final q0.b_2 tokenDialogContent;
    public static final q0.b_2 tokenScreenContent;
    public static final q0.b_2 settingsContent;
    public static final q0.b_2 startupContent;

    static {
        // Each holder is created once with a content object, false and a fixed int key, so every
        // MainScaffold run reuses the same instances.
        memoryScreenContent = new q0.b_2(new StartupButtonContent(16), false, 1386547425);
        profileContent = new q0.b_2(new StartupButtonContent(17), false, -906533601);
        tokenDialogContent = new q0.b_2(new TokenUiContent(2), false, 1205497658);
        tokenScreenContent = new q0.b_2(new TokenUiContent(3), false, 58957145);
        settingsContent = new q0.b_2(new StartupButtonContent(18), false, -1801489789);
        startupContent = new q0.b_2(new StartupButtonContent(19), false, 1008555676);
    }

    public static final void MainScaffold(qi.a_2 nullaryFunction, qi.a_2 nullaryFunction2, Composer composer, int n) {
        q_2 composer2 = (q_2) composer;
        composer2.a0(499395590);
        // The first callback adds 4 or 2 and the second adds 32 or 16, depending on composer2.i.
        // For example, with n = 0 and both callbacks reporting false, changed is 2 | 16 = 18, so
        // the skip test below passes; if the first reports true, changed is 20, and 20 & 0x13 is
        // 16, so content is emitted.
        int changed = n | (composer2.i(nullaryFunction) ? 4 : 2) | (composer2.i(nullaryFunction2) ? 32 : 16);
        // Skip when neither callback changed and the composer allows skipping
        if ((changed & 0x13) == 18 && composer2.F()) {
            composer2.S();
        } else {
            // The expression changed >> 3 & 0xe moves the second callback's bit down, so 32
            // becomes 4 and 16 becomes 2, before it is combined with the fixed flags.
            k0_2.a(nullaryFunction2, q0.c_2.c(1496692414, composer2, new SettingsContentLambda(13, nullaryFunction)), null,
                    q0.c_2.c(-796388612, composer2, new SettingsContentLambda(14, nullaryFunction2)), null,
                    tokenDialogContent, tokenScreenContent,
                    null, 0L, 0L, 0L, 0L, 0.0F, null, composer2, changed >> 3 & 0xe | 0x1b0c30, 0, 16276);
        }
        w1_2 scope = composer2.w();
        // The MemoryDialogContent is only attached when w returns a non-null scope; it receives
        // the original n, not changed.
        if (scope != null) {
            scope.d = new MemoryDialogContent(nullaryFunction, nullaryFunction2, n, 3);
        }
    }
}
