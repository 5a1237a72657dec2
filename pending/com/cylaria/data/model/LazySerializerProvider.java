/*
 * serializer() returns the value of the Kotlin Lazy in LazySerializerHolder.lazySerializer,
 * computed on first access, cast to rl.b_2.
 */
package com.cylaria.data.model;

public final class LazySerializerProvider {
    public final rl.b_2 serializer() {
        return (rl.b_2) ((kotlin.Lazy) LazySerializerHolder.lazySerializer).getValue();
    }
}
