/*
 * Gives a non-activity component its own lifecycle, view model store and saved-state registry so
 * that lifecycle-aware code can attach to it. The lifecycle starts at INITIALIZED and only moves
 * through handleLifecycleEvent, which applies each event on the main thread. The saved-state
 * registry is restored with no saved bundle in the constructor; off the main thread that restore
 * is posted, and it runs ahead of any events posted later through the same handler.
 */
package com.cylaria.services

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import com.cylaria.util.AppLog

/**
 * Lifecycle state changes and the performRestore(null) call are kept on the main thread; calls from other
 * threads are posted to it.
 */
class ServiceLifecycleOwner : LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val modelStore = ViewModelStore()
    /**
     * Declared after lifecycleRegistry so that the registry exists before the init block, where
     * performRestore reads this owner's lifecycle.
     */
    private val savedStateController = SavedStateRegistryController.create(this)

    init {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            savedStateController.performRestore(null)
        } else {
            AppLog.error(
                "ServiceLifecycleOwner",
                "Initializing ServiceLifecycleOwner not on main thread. Moving to main thread."
            )
            // Off the main thread, performRestore(null) runs later, after the constructor has returned.
            mainHandler.post {
                savedStateController.performRestore(null)
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val viewModelStore: ViewModelStore
        get() = modelStore

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry

    /**
     * Applies the event directly on the main thread; otherwise it is posted, so this returns
     * before the state changes.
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
