package com.cylaria.ui.error;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.l0_2;
import androidx.compose.runtime.l_2;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.w1_2;
import androidx.compose.runtime.z_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.cylaria.auth.ScreenContentLambda;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import app.screens.ChatActionContent;
import app.screens.ComposeContentLambda;
import app.screens.ContentLambda;
import app.screens.DialogComposables;

/**
 * Holds prebuilt composable content and the error dialog entry point.
 */
public abstract class ErrorScreens {

    public static final q0.b_2 errorContent1 = new q0.b_2(new ComposeContentLambda(17), false, -557171742);

    public static final q0.b_2 errorContent2 = new q0.b_2(new ComposeContentLambda(18), false, 1705123358);

    public static final q0.b_2 errorContent3 = new q0.b_2(new ChatActionContent(4), false, 1392550169);

    public static final q0.b_2 errorContent4 = new q0.b_2(new ChatActionContent(5), false, -67514241);

    public static final q0.b_2 errorContent5 = new q0.b_2(new ChatActionContent(6), false, -747670026);

    public static final q0.b_2 errorContent6 = new q0.b_2(new ChatActionContent(7), false, 1518265755);

    /**
     * Shows message in a SelectableButton with errorContent2 as its second slot. The button's
     * content comes from a ScreenContentLambda holding the current Context, the message and a
     * remembered CoroutineScope.
     */
    public static final void showError(String message, Composer composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.a0(-1601707629);
        // When g(message) is true the low bits become 4, otherwise 2. The skip path below is only
        // reachable in the second case.
        final int dirty = (composerImpl.g(message) ? 4 : 2) | changed;
        if ((dirty & 3) == 2 && composerImpl.F()) {
            composerImpl.S();
        } else {
            Context current = (Context) composerImpl.l(AndroidCompositionLocals_androidKt.b);
            Object remembered = composerImpl.O();
            // When O() returns the l_2.a marker, a scope holder is built and stored. Otherwise the
            // stored holder from an earlier pass is reused, so the scope survives recomposition.
            if (remembered == l_2.a) {
                remembered = androidx.browser.trusted.a_2.k(l0_2.i(EmptyCoroutineContext.INSTANCE, composerImpl), composerImpl);
            }
            CoroutineScope scope = ((z_2) remembered).a;
            q0.b_2 content = q0.c_2.c(-831974989, composerImpl, new ScreenContentLambda(current, message, scope, 3));
            DialogComposables.SelectableButton(null, ErrorScreens.errorContent2, null, null, null, 0, 0L, 0L, null, content, composerImpl, 805306416, 509);
        }
        w1_2 endScope = composerImpl.w();
        if (endScope != null) {
            // The restart lambda gets the original changed value, not dirty.
            endScope.d = new ContentLambda(message, changed, 4);
        }
    }
}
