package com.cylaria.api.chat.brain

import android.content.Context

/**
 * Thin named-class wrapper that resolves the [MemoryManager] instance
 * for [context] and returns the result of [MemoryManager.load].
 */
internal class BrainStoreInitLambda(private val context: Context) {
    /**
     * Looks up the manager on every call instead of keeping it in a field.
     */
    suspend operator fun invoke() = MemoryManager.getInstance(context).load()
}
