package com.cylaria.services

import android.app.Application

/** Startup step: loads the on-device embedding model used for semantic memory search. */
class EmbeddingServiceInitializer(private val application: Application) {
    operator fun invoke() {
        OnnxEmbeddingService.initialize(application)
    }
}
