/*
 * Moves the file browser up from the path held in pathState when invoked. The target is either the
 * result of FileBrowserActions.normalizePath or the parent directory from java.io.File, as chosen
 * by useNormalizedPath. It is handed to FileBrowserActions.navigateTo together with the shared
 * root, selection, expansion and path states and the coroutine scope. If no target exists, nothing
 * happens.
 */
package com.cylaria.ui.features.chat.webview.workspace;

import java.io.File;

import androidx.compose.runtime.MutableState;

import com.cylaria.core.tools.ToolHandler;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public final class ParentPathAction implements callbacks.NullaryFunction {
    public final boolean useNormalizedPath;
    public final MutableState pathState;
    public final CoroutineScope scope;
    public final MutableState rootState;
    public final ToolHandler tools;
    public final MutableState selectedState;
    public final MutableState expandedState;

    /**
     * The constructor's parameter order differs from navigateTo's order, which is scope, root,
     * tools, selected, expanded, path, target.
     */
    public ParentPathAction(MutableState pathState, MutableState rootState, MutableState selectedState, MutableState expandedState, ToolHandler tools, CoroutineScope scope, boolean useNormalizedPath) {
        this.useNormalizedPath = useNormalizedPath;
        this.pathState = pathState;
        this.scope = scope;
        this.rootState = rootState;
        this.tools = tools;
        this.selectedState = selectedState;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke() {
        boolean useNormalizedPath = this.useNormalizedPath;
        MutableState pathState = this.pathState;
        CoroutineScope scope = this.scope;
        MutableState rootState = this.rootState;
        ToolHandler tools = this.tools;
        MutableState selectedState = this.selectedState;
        MutableState expandedState = this.expandedState;
        // Navigate to the resolved target only when one exists
        if (useNormalizedPath) {
            // The path state must hold a String; any other value throws ClassCastException here.
            String normalizedPath = FileBrowserActions.normalizePath((String) pathState.getValue());
            if (normalizedPath != null) {
                FileBrowserActions.navigateTo(scope, rootState, tools, selectedState, expandedState, pathState, normalizedPath);
            }
        } else {
            // getParent works on the text alone: "/home/user" gives "/home", while "/" or a bare
            // "notes.txt" gives null, which skips navigation.
            String parent = new File((String) pathState.getValue()).getParent();
            if (parent != null) {
                FileBrowserActions.navigateTo(scope, rootState, tools, selectedState, expandedState, pathState, parent);
            }
        }
        return Unit.INSTANCE;
    }
}
