package com.cylaria.data.preferences

import com.cylaria.data.model.ModelConfig

/** Returns a copy of the model with the given text size, line spacing and bold flag. */
class ModelFieldUpdater(private val textSize: Float, private val lineSpacing: Float, private val isBold: Boolean) : (ModelConfig) -> ModelConfig {
    /**
     * Only these three fields change; every other field is carried over by copy.
     */
    override fun invoke(it: ModelConfig): ModelConfig = it.copy(textSize = textSize, lineSpacing = lineSpacing, isBold = isBold)

    companion object {
        /**
         * The context-length form, called by argument name (ContextLengthInputWatcher): a copy with
         * both lengths and the time-to-first-token flag. Its Number parameters leave the positional
         * Float calls to the constructor.
         */
        operator fun invoke(contextLength: Number, maxContextLength: Number, timeToFirstToken: Boolean): (ModelConfig) -> ModelConfig =
            { it.copy(contextLength = contextLength.toFloat(), maxContextLength = maxContextLength.toFloat(), flag = timeToFirstToken) }
    }
}
