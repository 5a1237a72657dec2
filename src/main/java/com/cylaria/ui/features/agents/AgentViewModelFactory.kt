/*
 * Builds one view model chosen by the integer kind given at construction, not by the requested
 * class. The kind is fixed for the factory's life, so each instance can produce only one kind of
 * view model. The secondary constructor always selects KIND_MEMORY.
 */
package com.cylaria.ui.features.agents

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cylaria.api.chat.brain.MemoryManager
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel

/**
 * Factory for the agents, memory and demo view models, chosen by [kind].
 */
class AgentViewModelFactory(
    private val context: Context,
    private val kind: Int
) : ViewModelProvider.Factory {
    /**
     * Any kind other than these two values falls through to the demo branch in create.
     */
    companion object {
        const val KIND_AGENTS: Int = 0
        const val KIND_MEMORY: Int = 1
    }

    /** Memory VM; the profile id is required but not stored. */
    constructor(context: Context, profileId: String) : this(context, KIND_MEMORY)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only the memory and demo branches check modelClass against the class they build; the
        // agents branch casts without a check.
        return when (kind) {
            // The repository gets the application context, while the view model receives the
            // context exactly as passed in.
            KIND_AGENTS -> {
                AgentsViewModel(
                    repository = com.cylaria.data.repository.PackageRepository(context.applicationContext),
                    context = context
                ) as T
            }
            KIND_MEMORY -> {
                if (modelClass.isAssignableFrom(MemoryViewModel::class.java)) {
                    MemoryViewModel(MemoryManager.getSyncStore(context), context.applicationContext) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            else -> {
                if (modelClass.isAssignableFrom(com.cylaria.ui.features.demo.viewmodel.DemoViewModel::class.java)) {
                    // The context must be an Application instance here, or the cast throws
                    // ClassCastException.
                    com.cylaria.ui.features.demo.viewmodel.DemoViewModel(context as Application) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }
}
