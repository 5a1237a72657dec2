/*
 * Abstract context element base that exposes one shared f0 key as a.
 */
package androidx.room;

import kotlin.coroutines.CoroutineContext;

public abstract class g0 implements CoroutineContext.Element {
    public static final f0 a = new f0();
}
