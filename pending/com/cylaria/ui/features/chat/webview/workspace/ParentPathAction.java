package com.cylaria.ui.features.chat.webview.workspace;

import java.io.File;

import androidx.compose.runtime.f1_2;

import com.cylaria.core.tools.ToolHandler;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

/**
 * Click action that moves the file browser to a new path. It returns Unit whether or not it
 * navigated.
 */
public final class ParentPathAction implements qi.a_2 {
    public final boolean useNormalizedPath;
    public final f1_2 pathState;
    public final CoroutineScope scope;
    public final f1_2 rootState;
    public final ToolHandler tools;
    public final f1_2 selectedState;
    public final f1_2 expandedState;

    public ParentPathAction(f1_2 pathState, f1_2 rootState, f1_2 selectedState, f1_2 expandedState, ToolHandler tools, CoroutineScope scope, boolean useNormalizedPath) {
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
        f1_2 pathState = this.pathState;
        CoroutineScope scope = this.scope;
        f1_2 rootState = this.rootState;
        ToolHandler tools = this.tools;
        f1_2 selectedState = this.selectedState;
        f1_2 expandedState = this.expandedState;
        // Navigate to the resolved target only when one exists
        if (useNormalizedPath) {
            // With useNormalizedPath set, the target comes from normalizePath instead of the
            // parent directory.
            String normalizedPath = FileBrowserActions.normalizePath((String) pathState.getValue());
            if (normalizedPath != null) {
                FileBrowserActions.navigateTo(scope, rootState, tools, selectedState, expandedState, pathState, normalizedPath);
            }
        } else {
            // getParent returns null for "/" or a bare name like "docs", so nothing happens there;
            // "/sdcard/docs" goes to "/sdcard".
            String parent = new File((String) pathState.getValue()).getParent();
            if (parent != null) {
                FileBrowserActions.navigateTo(scope, rootState, tools, selectedState, expandedState, pathState, parent);
            }
        }
        return Unit.INSTANCE;
    }
}
