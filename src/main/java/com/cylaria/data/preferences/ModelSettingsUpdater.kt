/*
 * Builds a new model config from fixed settings. The invoke method copies the given config and
 * overwrites name, path, url, backend, the four ints, the four flags and visionEnabled2, leaving
 * any other fields unchanged.
 */
package com.cylaria.data.preferences

import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ProviderType

/**
 * Applies the given model settings to a config; local backends never get the enable flag.
 */
class ModelSettingsUpdater(
    val backend: ProviderType,
    val enableFlag: Boolean,
    val name: String,
    val path: String,
    val url: String,
    val firstInt: Int,
    val secondInt: Int,
    val thirdInt: Int,
    val fourthInt: Int,
    val flag1: Boolean,
    val flag2: Boolean,
    val flag3: Boolean,
    val flag4: Boolean,
) : (ModelConfig) -> ModelConfig {
    override fun invoke(config: ModelConfig): ModelConfig {
        // MNN and LLAMA_CPP backends always get false for visionEnabled2, whatever enableFlag
        // holds; every other backend takes enableFlag unchanged.
        val finalEnableFlag = if (backend == ProviderType.MNN || backend == ProviderType.LLAMA_CPP) {
            false
        } else {
            enableFlag
        }

        // The input config is not modified, so callers must use the returned copy.
        val updated =
            config.copy(
                name = name,
                path = path,
                url = url,
                backend = backend,
                visionEnabled2 = finalEnableFlag,
                firstInt = firstInt,
                secondInt = secondInt,
                thirdInt = thirdInt,
                fourthInt = fourthInt,
                flag1 = flag1,
                flag2 = flag2,
                flag3 = flag3,
                flag4 = flag4,
            )

        return updated
    }
}
