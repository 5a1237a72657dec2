package androidx.compose.animation.core

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * App code of this minified name: the dispose step of a DisposableEffect that added [observer] to
 * [owner]'s lifecycle (MemoryScreenCallbacks' clipboard watch); disposing removes it.
 */
class n0_2(private val kind: Int, private val owner: Any?, private val observer: Any?) : DisposableEffectResult {
    override fun dispose() {
        (owner as LifecycleOwner).lifecycle.removeObserver(observer as LifecycleObserver)
    }
}
