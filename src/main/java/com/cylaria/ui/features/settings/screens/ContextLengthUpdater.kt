package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelConfig
import kotlinx.coroutines.CoroutineScope

class ContextLengthUpdater(
    private val config: ModelConfig,
    private val contextLengthInput: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored. This copies the formatted context length from config into the input
     * text.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        contextLengthInput.value = formatContextLength(config.contextLength)
    }
}

/** A context length (thousands of tokens) as its input field shows it: whole numbers without ".0". */
fun formatContextLength(value: Float): String = if (value % 1f == 0f) value.toInt().toString() else value.toString()

fun formatNumberForInput(value: Float): String = formatContextLength(value)
