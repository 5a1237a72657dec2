/*
 * Defers a call to one of two composables, picked by which constructor built the object and stored
 * in mode. The first constructor sets mode 0, so invoke renders FileBrowserActions.WorkspaceItem
 * with the payload as a click callback. The second sets mode 1, so invoke renders
 * SettingsScreens.SettingsItem with the payload as an icon. All fields are final, and each invoke
 * passes them along with the composer it receives.
 */
package com.cylaria.ui.features.chat.webview.workspace;

import com.cylaria.ui.features.settings.screens.SettingsScreens;

public final class ComposableWrapper implements callbacks.Function2 {

    public final String title;
    public final String subtitle;
    public final callbacks.Function2 content;
    /**
     * Holds a Function0 in mode 0 and an ImageVector in mode 1; invoke casts it by mode, so a
     * payload of the other type fails with ClassCastException.
     */
    public final Object payload;
    public final boolean enabled;
    public final qi.k_2 shape;
    public final int mode;
    public final int flags;
    public final int extraFlags;

    /**
     * Builds the WorkspaceItem variant, with onClick stored in the shared payload field.
     */
    public ComposableWrapper(String title, String subtitle, callbacks.Function2 content, callbacks.Function0 onClick, boolean enabled, qi.k_2 shape, int flags, int extraFlags) {
        this.mode = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.payload = onClick;
        this.enabled = enabled;
        this.shape = shape;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int mode = this.mode;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) changed).intValue();
        switch (mode) {
            case 0: {
                // The lowest bit of the stored flags is forced on before d_2.T converts them for
                // the callee.
                int changedFlags = androidx.compose.runtime.d_2.T(this.flags | 1);
                String title = this.title;
                String subtitle = this.subtitle;
                callbacks.Function2 function2 = this.content;
                callbacks.Function0 function0 = (callbacks.Function0) this.payload;
                boolean enabled = this.enabled;
                qi.k_2 function1 = this.shape;
                FileBrowserActions.WorkspaceItem(title, subtitle, function2, function0, enabled, function1, composer, changedFlags, this.extraFlags);
                return kotlin.Unit.INSTANCE;
            }
            default:
                int changedFlags1 = androidx.compose.runtime.d_2.T(this.flags | 1);
                String title1 = this.title;
                String subtitle1 = this.subtitle;
                boolean enabled1 = this.enabled;
                qi.k_2 function1 = this.shape;
                Object icon = this.payload;
                callbacks.Function2 function2 = this.content;
                SettingsScreens.SettingsItem(title1, subtitle1, enabled1, function1, (e1.ImageVector) icon, function2, composer, changedFlags1, this.extraFlags);
                return kotlin.Unit.INSTANCE;
        }
    }

    public ComposableWrapper(String title, String subtitle, boolean enabled, qi.k_2 shape, e1.ImageVector icon, callbacks.Function2 content, int flags, int extraFlags) {
        this.mode = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.shape = shape;
        this.payload = icon;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }
}
