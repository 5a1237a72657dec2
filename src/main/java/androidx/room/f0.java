/*
 * Empty CoroutineContext key class; g0 holds the shared instance.
 */
package androidx.room;

import kotlin.coroutines.CoroutineContext;

public final class f0 implements CoroutineContext.Key {}
