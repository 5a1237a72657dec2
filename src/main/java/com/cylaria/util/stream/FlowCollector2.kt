package com.cylaria.util.stream;

import kotlin.coroutines.Continuation;

public interface FlowCollector2 {
    /**
     * Continuation-passing form: a suspending implementation may return the coroutine suspension
     * marker.
     */
    Object emit(Object value, Continuation continuation);
}
