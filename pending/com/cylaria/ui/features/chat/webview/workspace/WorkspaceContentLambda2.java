/*
 * Captures ten arguments for a workspace content composable and, when invoked with a Composer and
 * an Integer, passes them to FileBrowserActions.workspaceContent in constructor order, then
 * returns Unit.
 */
package com.cylaria.ui.features.chat.webview.workspace;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;

import kotlin.Unit;

public final class WorkspaceContentLambda2 implements qi.n {
    public final boolean enabled;
    public final qi.a_2 header;
    public final boolean compact;
    public final qi.a_2 body;
    public final qi.a_2 footer;
    public final qi.a_2 onConfirm;
    public final qi.a_2 onCancel;
    public final qi.a_2 onDismiss;
    public final qi.a_2 onReset;
    public final boolean readOnly;

    /**
     * The trailing flags parameter is not kept in any field.
     */
    public WorkspaceContentLambda2(boolean enabled, qi.a_2 header, boolean compact, qi.a_2 body, qi.a_2 footer, qi.a_2 onConfirm, qi.a_2 onCancel, qi.a_2 onDismiss, qi.a_2 onReset, boolean readOnly, int flags) {
        this.enabled = enabled;
        this.header = header;
        this.compact = compact;
        this.body = body;
        this.footer = footer;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onDismiss = onDismiss;
        this.onReset = onReset;
        this.readOnly = readOnly;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags passed on come from a fixed constant run through d_2.T, not from the caller's
        // Integer.
        int changed = d_2.T(102457393);
        FileBrowserActions.workspaceContent(this.enabled, this.header, this.compact, this.body, this.footer, this.onConfirm, this.onCancel, this.onDismiss, this.onReset, this.readOnly, composer, changed);
        return Unit.INSTANCE;
    }
}
