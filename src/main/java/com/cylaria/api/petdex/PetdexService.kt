/*
 * Fetches the pet manifest from the petdex.dev API over OkHttp and decodes it with
 * kotlinx.serialization. The pet list is kept in memory so that later calls skip the network.
 * Callers get the shared instance through getInstance and call fetchPets from a coroutine. The
 * work runs on Dispatchers.IO, and every outcome, including exceptions, comes back as a Result
 * rather than being thrown.
 */
package com.cylaria.api.petdex

import com.cylaria.util.AppLog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

class PetdexService internal constructor() {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Nullable properties may be missing from the JSON; unknown keys still fail decoding and end
     * in the catch below.
     */
    private val converter: Json = Json {
        explicitNulls = false
    }

    /**
     * Null until the first successful decode, so failures are retried on the next call; an empty
     * list still counts as cached.
     */
    private var cachedPets: List<ManifestPet>? = null

    companion object {
        @Volatile
        internal var instance: PetdexService? = null

        /** Guards the creation of [instance]. */
        internal val lock = Any()

        fun getInstance(): PetdexService {
            val existing = instance
            if (existing != null) return existing
            val created = PetdexService()
            instance = created
            return created
        }
    }

    suspend fun fetchPets(): Result<List<ManifestPet>> = withContext(Dispatchers.IO) {
        try {
            val cached = cachedPets
            if (cached != null) {
                return@withContext Result.success(cached)
            }

            val request = Request.Builder()
                .url("https://petdex.dev/api/manifest")
                .header("Accept", "application/json")
                .header("User-Agent", "PetdexAndroid/1.0")
                .get()
                .build()

            val response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                return@withContext Result.failure(Exception("HTTP ${response.code}: ${response.message}"))
            }

            // A null body becomes a failure and nothing is cached; string() reads the whole body
            // into memory.
            val responseBody = response.body
                ?: return@withContext Result.failure(Exception("Empty response body"))
            val body = responseBody.string()

            val manifest = converter.decodeFromString(ManifestResponse.serializer(), body)
            cachedPets = manifest.pets
            AppLog.debug("PetdexService", "Fetched ${manifest.pets.size} pets from manifest")
            Result.success(manifest.pets)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("PetdexService", "Failed to fetch manifest", e)
            Result.failure(e)
        }
    }
}
