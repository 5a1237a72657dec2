/*
 * Returns the file from transcriber.prepareModel, passing downloadIfRemote = false.
 */
package com.cylaria.api.speech

import java.io.File

internal class ModelFileProvider(
    private val transcriber: SherpaRecognizer
) {
    suspend operator fun invoke(): File {
        return transcriber.prepareModel(downloadIfRemote = false)
    }
}
