/*
 * Defers a FileBrowserActions.WorkspaceEntry call, passing the captured title, icon, enabled and
 * loading flags, both callbacks and the converted flags along with the composer it receives.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceEntryComposable implements callbacks.Function2 {

    public final String title;
    public final e1.ImageVector icon;
    public final boolean enabled;
    public final boolean loading;
    public final callbacks.Function0 onConfirm;
    public final callbacks.Function0 onCancel;
    public final int flags;

    public WorkspaceEntryComposable(String title, e1.ImageVector icon, boolean enabled, boolean loading, callbacks.Function0 onConfirm, callbacks.Function0 onCancel, int flags) {
        this.title = title;
        this.icon = icon;
        this.enabled = enabled;
        this.loading = loading;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) changed).intValue();
        // Forces the lowest bit of flags on, then passes them through d_2.T before handing them to
        // WorkspaceEntry.
        int changedFlags = androidx.compose.runtime.d_2.T(this.flags | 1);
        String title = this.title;
        e1.ImageVector icon = this.icon;
        boolean enabled = this.enabled;
        boolean loading = this.loading;
        callbacks.Function0 onConfirm = this.onConfirm;
        // onCancel is read straight from the field rather than a local, but the same stored value
        // reaches the callee.
        FileBrowserActions.WorkspaceEntry(title, icon, enabled, loading, onConfirm, onCancel, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
