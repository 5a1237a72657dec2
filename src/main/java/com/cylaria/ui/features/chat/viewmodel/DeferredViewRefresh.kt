/*
 * Holds a view model and, when invoked, suspends while calling its refreshView.
 */
package com.cylaria.ui.features.chat.viewmodel

class DeferredViewRefresh(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
            viewModel.refreshView()
    }
}
