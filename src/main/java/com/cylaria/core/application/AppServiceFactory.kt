/*
 * Builds one of three services, chosen by factoryId. Id 0 gives a disk image cache under
 * filesDir/image_cache, capped at 52428800 bytes (50 MiB). Id 1 gives an image loader. Any other
 * id gives the app database.
 */
package com.cylaria.core.application

import coil.ImageLoader
import coil.memory.MemoryCache
import coil.disk.DiskCache
import com.cylaria.data.db.AppDatabase

class AppServiceFactory(
    private val application: CylariaApplication,
    private val factoryId: Int
) : () -> Any {
    override fun invoke(): Any = when (factoryId) {
        0 -> DiskCache.Builder()
            .directory(application.filesDir.resolve("image_cache"))
            .maxSizeBytes(52428800L)
            .build()
        1 -> {
            val context = application
            ImageLoader.Builder(context).let { builder ->
                builder.memoryCache { MemoryCache.Builder(context).maxSizePercent(0.15).build() }
                // Builds the loader's disk cache through id 0, so both use the same directory and
                // size cap.
                builder.diskCache { AppServiceFactory(application, 0)() as DiskCache }
                builder.build()
            }
        }
        else -> AppDatabase.getDatabase(application)
    }
}
