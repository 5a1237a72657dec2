package com.cylaria.util

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/** The serializers module the app's Json builders take (the ledger's); the app registers no extra serializers in it. */
object JsonConfig {
    val module: SerializersModule = EmptySerializersModule()
}
