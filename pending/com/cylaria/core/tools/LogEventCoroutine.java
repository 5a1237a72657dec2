/*
 * Hands back the shared ObserveModelCoroutine.INSTANCE as the serializer, creating nothing.
 */
package com.cylaria.core.tools;

import serialization.Serializer;

public final class LogEventCoroutine {
    public final Serializer serializer() {
        return ObserveModelCoroutine.INSTANCE;
    }
}
