/*
 * Packages one download action for one MNN model as a no-argument function so a UI callback can
 * trigger it, and each call launches a new coroutine in the given scope.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.mnn.ModelDownloadManager
import com.cylaria.data.mnn.MnnModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ModelActionLauncher(
    private val scope: CoroutineScope,
    private val mnnRepository: ModelDownloadManager,
    private val mnnModel: MnnModel,
    private val modelName: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // kind 0 starts and 1 pauses, while every other value, such as 2 or -1, deletes. The
        // launched job is not kept, so it can only be cancelled through the scope.
        when (kind) {
            0 -> scope.launch {
                startModelDownload(mnnRepository, mnnModel, modelName)
            }
            1 -> scope.launch {
                pauseModelDownload(mnnRepository, mnnModel, modelName)
            }
            else -> scope.launch {
                deleteModelDownload(mnnRepository, mnnModel, modelName)
            }
        }
    }
}
