/*
 * Save handler that receives a memory and its edited fields. A null memory starts
 * createMemoryCoroutine with only the title and content. An existing memory starts MemoryUpdater
 * with that memory, the title, content, importance and folder path. Both run in the view model's
 * scope, so invoke returns Unit before the work finishes.
 */
package com.cylaria.ui.features.memory.screens

import androidx.lifecycle.viewModelScope
import com.cylaria.data.model.Memory
import com.cylaria.ui.features.memory.viewmodel.createMemoryCoroutine
import com.cylaria.ui.features.memory.viewmodel.MemoryUpdater
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel
import kotlinx.coroutines.launch

class MemorySaveCallback(
    private val viewModel: MemoryViewModel
) : (Memory?, String, String, String, String, Float, Float, String, List<String>) -> Any? {
    override fun invoke(
        memory: Memory?,
        title: String,
        content: String,
        contentType: String,
        source: String,
        confidence: Float,
        importance: Float,
        folderPath: String,
        tags: List<String>
    ): Any? {
        if (memory == null) {
            viewModel.viewModelScope.launch { viewModel.createMemoryCoroutine(title, content) }
        } else {
            viewModel.viewModelScope.launch {
                MemoryUpdater(viewModel, memory, title, content, importance, folderPath).invoke()
            }
        }
        return Unit
    }
}
