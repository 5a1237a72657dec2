package com.cylaria.data.preferences

import com.cylaria.data.model.ModelConfig

/** Returns a copy of the model with the given text size, line spacing and bold flag. */
class ModelFieldUpdater(private val textSize: Float, private val lineSpacing: Float, private val isBold: Boolean) : (ModelConfig) -> ModelConfig {
    /**
     * Only these three fields change; every other field is carried over by copy.
     */
    override fun invoke(it: ModelConfig): ModelConfig = it.copy(textSize = textSize, lineSpacing = lineSpacing, isBold = isBold)
}
