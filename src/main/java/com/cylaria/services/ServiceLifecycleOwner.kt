package com.cylaria.services

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.cylaria.util.AppLog

/**
 * Lifecycle state changes and the k(null) call are kept on the main thread; calls from other
 * threads are posted to it.
 */
class ServiceLifecycleOwner : LifecycleOwner, ViewModelStoreOwner, a5.g_2 {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val modelStore = ViewModelStore()
    private val savedStateController = ln.b_2(this)

    init {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            savedStateController.k(null)
        } else {
            AppLog.error(
                "ServiceLifecycleOwner",
                "Initializing ServiceLifecycleOwner not on main thread. Moving to main thread."
            )
            // Off the main thread, k(null) runs later, after the constructor has returned.
            mainHandler.post {
                savedStateController.k(null)
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val viewModelStore: ViewModelStore
        get() = modelStore

    override fun f(): a5.f_2 {
        return savedStateController.d as a5.f_2
    }

    /**
     * From a background thread the event is applied asynchronously, in posting order.
     */
    fun handleLifecycleEvent(event: Lifecycle.Event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            lifecycleRegistry.handleLifecycleEvent(event)
        } else {
            mainHandler.post {
                lifecycleRegistry.handleLifecycleEvent(event)
            }
        }
    }

}
