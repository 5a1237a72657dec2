package com.cylaria.ui.features.memory.viewmodel

import com.cylaria.api.chat.library.BackgroundMemoryUpdater

/**
 * Collects memory update events from [BackgroundMemoryUpdater] and refreshes the view model
 * on each one. Never returns normally.
 */
internal suspend fun observeMemoryEvents(viewModel: MemoryViewModel) {
    // This runs until the collecting coroutine is cancelled, and every emission triggers one
    // refresh.
    BackgroundMemoryUpdater.updates.collect {
        viewModel.refresh()
    }
}
