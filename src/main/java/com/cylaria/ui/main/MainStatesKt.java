/*
 * Holds two process-wide MutableStateFlow values, both starting at null. Each has a second field
 * and a getter that point to the very same flow object, so a write through any of them reaches
 * every collector.
 */
package com.cylaria.ui.main;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class MainStatesKt {
    public static final MutableStateFlow errorFlow;
    public static final MutableStateFlow errorFlowExposed;
    public static final MutableStateFlow tokenResultFlow;
    public static final MutableStateFlow tokenResultFlowExposed;

    static {
        errorFlow = StateFlowKt.MutableStateFlow(null);
        errorFlowExposed = errorFlow;
        tokenResultFlow = StateFlowKt.MutableStateFlow(null);
        tokenResultFlowExposed = tokenResultFlow;
    }

    public static MutableStateFlow getErrorFlow() {
        return errorFlowExposed;
    }

    public static MutableStateFlow getTokenResultFlow() {
        return tokenResultFlowExposed;
    }
}
