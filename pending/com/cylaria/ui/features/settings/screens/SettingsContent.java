/*
 * Builds a click action for a settings entry and renders a labeled control with it inside a
 * Compose composition. The constructor captures the context, coroutine scope, preferences manager
 * and state holders. invoke either skips or builds a SettingsClickAction from those captured
 * values, caches it in the composer, and hands it with a label composable to x_2.u.
 */
package com.cylaria.ui.features.settings.screens;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.material3.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.l_2;
import com.cylaria.data.preferences.CharacterCardManager;
import com.cylaria.ui.features.chat.webview.workspace.ButtonLabelRenderer;
import kotlin.Unit;
import q0.c_2;
import callbacks.a_2;
import callbacks.n;

public final class SettingsContent implements n {

    public final Context context;
    public final MutableState backupState;
    public final MutableState privacyState;
    public final MutableState fontScaleState;
    public final MutableState languageState;
    public final MutableState visibleState;
    public final MutableState logoutState;
    public final MutableState helpState;
    public final MutableState notificationsState;
    public final MutableState accountState;
    public final MutableState titleState;
    public final MutableState themeState;
    public final MutableState aboutState;
    public final CoroutineScope scope;
    public final CharacterCardManager preferences;

    /**
     * Each argument is stored unchanged; the parameter order, not the field declaration order, is
     * the order later passed to SettingsClickAction.
     */
    public SettingsContent(Context context, MutableState titleState, MutableState visibleState, MutableState fontScaleState, MutableState themeState, MutableState languageState, MutableState notificationsState, MutableState backupState, MutableState privacyState, MutableState accountState, MutableState aboutState, MutableState helpState, MutableState logoutState, CharacterCardManager preferences, CoroutineScope scope) {
        this.context = context;
        this.scope = scope;
        this.preferences = preferences;
        this.titleState = titleState;
        this.visibleState = visibleState;
        this.fontScaleState = fontScaleState;
        this.themeState = themeState;
        this.languageState = languageState;
        this.notificationsState = notificationsState;
        this.backupState = backupState;
        this.privacyState = privacyState;
        this.accountState = accountState;
        this.aboutState = aboutState;
        this.helpState = helpState;
        this.logoutState = logoutState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body runs unless the low two bits of the second argument equal 2 and F() returns
        // true; for example 2 with F() true takes the S() branch, while 3 always runs the body.
        if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).F()) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // the inputs are checked before the remembered value is read
            boolean changed = composerImpl.i(this.context) | composerImpl.i(this.scope) | composerImpl.i(this.preferences);
            Object object = composerImpl.O();
            // A new action is built when any comparison returned true or the slot read by O()
            // holds l_2.a; otherwise the stored object is reused.
            if (changed || object == l_2.a) {
                Object settingsContent =   
                new SettingsClickAction(
                 this.context, this.titleState, this.visibleState, this.fontScaleState, this.themeState, this.languageState, this.notificationsState, this.backupState, this.privacyState, this.accountState, this.aboutState, this.helpState, this.logoutState, this.preferences, this.scope
              );
                // Storing through i0 lets later passes reuse this instance while the three
                // compared values stay the same.
                composerImpl.i0(settingsContent);
                object = settingsContent;
            }
            // The label is ButtonLabelRenderer built with the captured context and 20, wrapped by
            // c_2.c under the key 1945425416.
            x_2.u((a_2)object, null, false, null, null, null, null, c_2.c(1945425416, composerImpl, new ButtonLabelRenderer(this.context, 20)), composerImpl, 805306368, 510);
        } else {
            ((ComposerImpl) composer).S();
        }
        return Unit.INSTANCE;
    }
}
