/*
 * Defers a FileBrowserActions.WorkspaceContent call with the captured state, title and callback,
 * forcing the lowest bit of flags on before d_2.T converts them. Both switch branches make the
 * same call, so the mode passed to the constructor does not change what is rendered.
 */
package com.cylaria.ui.features.chat.webview.workspace;

public final class WorkspaceContentFunction implements callbacks.Function2 {

    public final WorkspaceConfig state;
    public final String title;
    public final qi.k_2 callback;
    public final int flags;
    public final int mode;
    public WorkspaceContentFunction(WorkspaceConfig state, String title, qi.k_2 callback, int flags, int mode) {
        this.mode = mode;
        this.state = state;
        this.title = title;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int mode = this.mode;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) changed).intValue();
        switch (mode) {
            case 0:
                int changedFlags = androidx.compose.runtime.d_2.T(this.flags | 1);
                WorkspaceConfig state = this.state;
                String title = this.title;
                qi.k_2 callback = this.callback;
                FileBrowserActions.WorkspaceContent(state, title, callback, composer, changedFlags);
                break;
            default:
                int changedFlags1 = androidx.compose.runtime.d_2.T(this.flags | 1);
                WorkspaceConfig state1 = this.state;
                String title1 = this.title;
                qi.k_2 callback1 = this.callback;
                FileBrowserActions.WorkspaceContent(state1, title1, callback1, composer, changedFlags1);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
