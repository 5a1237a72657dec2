package com.cylaria.api.chat.llmprovider

import android.content.Context
import timing.TimingLog
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.model.ProviderType
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Resolves model capabilities by fetching the OpenRouter model catalog,
 * which contains both [architecture.input_modalities] (capability) and
 * [supported_parameters] (tool_call, etc.) in a single response.
 *
 * SCHEMA: openrouter.ai/api/v1/models:
 *   data[].architecture.input_modalities
 *   data[].supported_parameters
 *   data[].canonical_slug
 *
 * CACHING: Results are cached to disk and in memory.
 * The disk cache is a flat JSON map: {"flat": {"model_id": {"input_modalities": [...], "supported_parameters": [...]}, ...}, "ts": ...}
 * TTL: 24 hours.
 */
object OpenRouterCapabilitiesResolver {

    private const val TAG = "OpenRouterCaps"
    private const val CACHE_FILE = "openrouter_model_caps.json"
    private const val CATALOG_URL = "https://openrouter.ai/api/v1/models"
    /**
     * 24 h × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private const val CACHE_TTL_MS = 24L * 60 * 60 * 1000

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /** In-process memory cache: model_id → RawCaps */
    @Volatile private var memoryCache: Map<String, RawCaps>? = null
    @Volatile private var memoryCacheTime: Long = 0L

    /** Raw capabilities from the catalog (before mapping to [ResolvedCaps]). */
    data class RawCaps(
        val inputModalities: List<String>,
        val supportedParameters: List<String>,
    )

    /** Capabilities of a model and where they were determined from. */
    data class ResolvedCaps(
        val supportsVision: Boolean,
        val supportsAudio: Boolean,
        val supportsVideo: Boolean,
        val supportsToolCall: Boolean,
        val source: String,
    )

    /**
     * Loads the model catalog from memory, the disk cache or the network.
     * Caches the result in memory and disk. All subsequent lookups use cache.
     */
    suspend fun ensureCatalog(context: Context, apiKey: String? = null, forceRefresh: Boolean = false) {
        // If memory cache valid, return immediately
        if (!forceRefresh && isMemoryCacheValid()) return

        // Try disk cache if memory is stale and not forcing refresh
        if (!forceRefresh && isDiskCacheValid(context)) {
            try {
                val jsonStr = cacheFile(context).readText()
                // Try flat cache format first, then raw catalog format
                val map = parseFlatCache(jsonStr) ?: parseCatalogJson(jsonStr)
                // An empty result, which is also what parseCatalogJson returns on a parse error,
                // falls through to the network fetch.
                if (!map.isEmpty()) {
                    memoryCache = map
                    // The file's modification time is used instead of the load time, so the memory
                    // copy expires when the disk copy would. It does not get a fresh 24 hours.
                    memoryCacheTime = cacheFile(context).lastModified()
                    AppLog.debug(TAG, "loaded catalog from disk cache: ${map.size} models")
                    return
                }
            } catch (e: Exception) {
                TimingLog.logWarn("disk cache parse failed: ", e.message, TAG)
            }
        }

        // Fetch from network
        val map = fetchFromNetwork(apiKey)
        if (map == null) {
            // Network failed: if nothing is in memory, load the disk cache regardless of its age
            if (memoryCache == null) {
                try {
                    val f = cacheFile(context)
                    if (f.exists()) {
                        val jsonStr = f.readText()
                        val parsed = parseFlatCache(jsonStr) ?: parseCatalogJson(jsonStr)
                        if (!parsed.isEmpty()) {
                            memoryCache = parsed
                            memoryCacheTime = f.lastModified()
                        }
                    }
                } catch (_: Exception) {}
            }
            return
        }

        // Cache in memory
        memoryCache = map
        /**
         * Network data is stamped with the current time, which starts a full TTL period.
         */
        memoryCacheTime = System.currentTimeMillis()

        // Write to disk on the IO dispatcher
        withContext(Dispatchers.IO) {
            try {
                val json = buildCacheJson(map)
                cacheFile(context).writeText(json)
                AppLog.debug(TAG, "cached catalog to disk: ${map.size} models")
            } catch (e: Exception) {
                AppLog.error(TAG, "failed to write cache: ${e.message}")
            }
        }
    }

    /**
     * Resolves capabilities for a model ID against the cached OpenRouter catalog.
     * Returns null if the model is not found in the catalog.
     */
    fun resolveFromCatalog(modelId: String): ResolvedCaps? {
        val raw = lookupRaw(modelId) ?: return null

        val modalities = raw.inputModalities
        val params = raw.supportedParameters

        return ResolvedCaps(
            supportsVision = "image" in modalities,
            supportsAudio = "audio" in modalities,
            supportsVideo = "video" in modalities,
            supportsToolCall = "tools" in params,
            source = "openrouter"
        )
    }

    /**
     * Ensures catalog is loaded, then resolves. Else cached/heuristic.
     */
    suspend fun resolveWithCatalog(context: Context, modelId: String, providerType: ProviderType? = null, apiKey: String? = null): ResolvedCaps {
        // This may block on the network. resolve then always returns a result, falling back to
        // heuristics if the catalog is missing.
        ensureCatalog(context, apiKey)
        return resolve(modelId, providerType)
    }

    /**
     * Resolves capabilities:
     * 1. In-memory catalog (no network)
     * 2. In-memory catalog with the path prefix and variant stripped
     * 3. Heuristic fallback
     *
     * Always returns a non-null result.
     */
    fun resolve(modelId: String, providerType: ProviderType? = null): ResolvedCaps {
        // A blank id never reaches the catalog. It reports no media support but assumes tool
        // calls.
        if (modelId.isBlank()) return ResolvedCaps(false, false, false, true, "fallback")

        // Step 1: OpenRouter catalog (memory cache only, no network)
        resolveFromCatalog(modelId)?.let { return it }

        // Step 2: Try without path prefix (provider-native model IDs)
        val stripped = modelId.substringAfterLast("/").substringBefore(":").trim()
        // For example, "google/gemini-2.0-flash:free" becomes "gemini-2.0-flash". When nothing was
        // stripped, step 1 already tried the same key.
        if (stripped != modelId) {
            resolveFromCatalog(stripped)?.let { return it }
        }

        // Step 3: Heuristic fallback
        return heuristicFallback(modelId, providerType)
    }

    fun heuristicFallback(modelId: String, providerType: ProviderType? = null): ResolvedCaps {
        val lower = modelId.lowercase()

        // These are plain substring checks with no word boundaries, so any id containing "vl"
        // counts as vision.
        val vision = lower.contains("vision") || lower.contains("vl") || lower.contains("multimodal")
                || Pattern.compile(
            "gpt-4o|gpt-4.*vision|claude-3|claude-4|gemini.*flash|gemini.*pro|qwen.*vl|qwen.*vision|internvl|llava|pixtral|mistral.*pixtral"
        ).matcher(lower).find()

        val audio = lower.contains("whisper") || lower.contains("audio") || lower.contains("transcribe")
                || Pattern.compile("gemini.*audio|gpt-4o.*audio|audio").matcher(lower).find()

        val video = lower.contains("video") || lower.contains("lumiere") || lower.contains("veo")

        val tools = when (providerType) {
            // MNN and LLAMA_CPP are reported without tool calls. Every other provider, including a
            // null providerType, is assumed to support them.
            ProviderType.MNN, ProviderType.LLAMA_CPP -> false
            else -> true
        }

        return ResolvedCaps(vision, audio, video, tools, "heuristic")
    }

    /** Get RawCaps from in-memory cache with path-prefix stripping */
    private fun lookupRaw(modelId: String): RawCaps? {
        val cache = memoryCache ?: return null
        // Catalog keys are stored lowercased, so the lookup is case-insensitive.
        val lower = modelId.trim().lowercase()
        if (lower.isEmpty()) return null

        // Direct match
        cache[lower]?.let { return it }

        // Strip path prefix (google/model → model)
        val stripped = lower.substringAfterLast("/").substringBefore(":").lowercase()
        cache[stripped]?.let { return it }

        // Strip after colon (model:free → model)
        val noVariant = lower.substringBefore(":").lowercase()
        cache[noVariant]?.let { return it }

        // Fuzzy: find any cached key that ends with this model name
        for ((key, value) in cache) {
            // This is a linear scan that returns the first key whose last path segment equals the
            // stripped name. It only runs after all three exact lookups miss.
            if (key.endsWith("/$stripped") || key == stripped) {
                return value
            }
        }

        return null
    }

    // ---- Internal helpers ----

    private fun cacheFile(context: Context): File {
        return File(context.cacheDir, CACHE_FILE)
    }

    private fun isDiskCacheValid(context: Context): Boolean {
        val f = cacheFile(context)
        // Disk freshness is judged by file modification time, not by the "ts" field inside the
        // file.
        return f.exists() && (System.currentTimeMillis() - f.lastModified()) < CACHE_TTL_MS
    }

    private fun isMemoryCacheValid(): Boolean {
        return memoryCache != null
                && (System.currentTimeMillis() - memoryCacheTime) < CACHE_TTL_MS
    }

    /** Parse the flat cache JSON {"flat": {"model_id": {...}, ...}, "ts": ...} */
    private fun parseFlatCache(jsonStr: String): Map<String, RawCaps>? {
        return try {
            val root = JSONObject(jsonStr)
            if (!root.has("flat")) return null
            val flat = root.getJSONObject("flat")
            val map = mutableMapOf<String, RawCaps>()
            for (key in flat.keys()) {
                val item = flat.getJSONObject(key)
                val modalities = mutableListOf<String>()
                val params = mutableListOf<String>()
                item.optJSONArray("input_modalities")?.let { arr ->
                    for (i in 0 until arr.length()) modalities.add(arr.optString(i))
                }
                item.optJSONArray("supported_parameters")?.let { arr ->
                    for (i in 0 until arr.length()) params.add(arr.optString(i))
                }
                map[key] = RawCaps(modalities, params)
            }
            map
        } catch (_: Exception) {
            null
        }
    }

    /** Parse catalog JSON → Map<model_id, RawCaps> */
    internal fun parseCatalogJson(jsonStr: String): Map<String, RawCaps> {
        val map = mutableMapOf<String, RawCaps>()
        try {
            val root = JSONObject(jsonStr)
            // Some endpoints return data as array, some as object
            val items = if (root.has("data") && root.optJSONArray("data") != null) {
                root.getJSONArray("data")
            } else if (root.has("data") && root.optJSONObject("data") != null) {
                val obj = root.getJSONObject("data")
                val arr = JSONArray()
                arr.put(obj)
                arr
            } else {
                AppLog.error(TAG, "catalog JSON missing 'data'")
                return emptyMap()
            }

            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                val modelId = item.optString("id", "").trim()
                val canonicalSlug = item.optString("canonical_slug", "").trim()

                // Entries without an id are skipped, so a canonical_slug on its own is never
                // registered.
                if (modelId.isEmpty()) continue

                val arch = item.optJSONObject("architecture")
                val modalities = mutableListOf<String>()
                if (arch != null && arch.has("input_modalities")) {
                    val arr = arch.optJSONArray("input_modalities")
                    if (arr != null) {
                        for (j in 0 until arr.length()) {
                            // Values are lowercased so the "image", "audio", "video" and "tools"
                            // checks in resolveFromCatalog match. The flat cache is read back
                            // without lowercasing, but it only ever stores values already
                            // lowercased here.
                            modalities.add(arr.optString(j).lowercase())
                        }
                    }
                }

                val params = mutableListOf<String>()
                if (item.has("supported_parameters")) {
                    val arr = item.optJSONArray("supported_parameters")
                    if (arr != null) {
                        for (j in 0 until arr.length()) {
                            params.add(arr.optString(j).lowercase())
                        }
                    }
                }

                val caps = RawCaps(modalities, params)

                // Register under multiple keys for robust lookup
                val lower = modelId.lowercase()
                map[lower] = caps
                if (canonicalSlug.isNotEmpty()) {
                    map[canonicalSlug.lowercase()] = caps
                }
                // Strip path prefix
                val stripped = modelId.substringAfterLast("/").lowercase()
                if (stripped.isNotEmpty() && stripped != lower) {
                    // Short aliases keep the first model that claimed them, while the full id and
                    // canonical slug always overwrite. If "a/x" and "b/x" both appear, "x"
                    // resolves to the caps of "a/x".
                    map.putIfAbsent(stripped, caps)
                }
                // Strip after colon
                val noVariant = modelId.substringBefore(":").lowercase()
                if (noVariant != lower) {
                    map.putIfAbsent(noVariant, caps)
                }
                // Strip both prefix and colon
                val strippedNoVariant = noVariant.substringAfterLast("/").lowercase()
                // This compares against the prefix-stripped id, not the full id.
                // "google/gemma:free" gives stripped "gemma:free" and noVariant "google/gemma", so
                // "gemma" is added here. An id with no slash or colon adds nothing new.
                if (strippedNoVariant != stripped) {
                    map.putIfAbsent(strippedNoVariant, caps)
                }
            }
        } catch (e: Exception) {
            BrainHelpers.logError("parseCatalogJson failed: ", e.message, TAG, e)
        }
        return map
    }

    /**
     * Build compact flat cache JSON — only capability flags, not the full
     * OpenRouter response.
     * Format: {"flat": {"model_id": {"input_modalities": [...], "supported_parameters": [...]}, ...}, "ts": ...}
     */
    internal fun buildCacheJson(map: Map<String, RawCaps>): String {
        val root = JSONObject()
        val flat = JSONObject()
        for ((modelId, caps) in map) {
            val item = JSONObject()
            item.put("input_modalities", JSONArray(caps.inputModalities))
            item.put("supported_parameters", JSONArray(caps.supportedParameters))
            flat.put(modelId, item)
        }
        root.put("flat", flat)
        // This is informational. Readers of the cache take age from the file's modification time.
        root.put("ts", System.currentTimeMillis())
        return root.toString()
    }

    /** Fetch catalog from network → Map<model_id, RawCaps> */
    private suspend fun fetchFromNetwork(apiKey: String?): Map<String, RawCaps>? {
        return withContext(Dispatchers.IO) {
            // Try each URL without auth first, then with the API key if one is given
            for (url in listOf(CATALOG_URL)) {
                var lastCode = -1
                // The request without auth is tried first. The key is sent only if that attempt
                // fails, and only when the key is non-blank.
                for (withAuth in listOf(false, true)) {
                    if (withAuth && apiKey.isNullOrBlank()) continue
                    try {
                        val request = Request.Builder().apply {
                            url(url)
                            get()
                            header("Accept", "application/json")
                            if (withAuth) {
                                header("Authorization", "Bearer $apiKey")
                            }
                        }.build()

                        val response = client.newCall(request).execute()
                        lastCode = response.code
                        if (!response.isSuccessful) {
                            // The error body is cut to 300 characters so the log stays bounded.
                            AppLog.error(TAG, "catalog fetch failed: ${response.code} ${response.body?.string()?.take(300)} (auth=$withAuth)")
                            response.close()
                            continue
                        }

                        val jsonStr = response.body?.string()
                        response.close()
                        // A blank body or an empty parse falls through to the next attempt instead
                        // of returning an empty map.
                        if (jsonStr.isNullOrBlank()) continue

                        val parsed = parseCatalogJson(jsonStr)
                        if (parsed.isNotEmpty()) {
                            AppLog.debug(TAG, "fetched catalog from network: ${parsed.size} models (auth=$withAuth)")
                            return@withContext parsed
                        }
                    } catch (e: Exception) {
                        AppLog.error(TAG, "catalog fetch exception (auth=$withAuth): ${e.message}")
                    }
                }
                AppLog.error(TAG, "all auth attempts failed for $url lastCode=$lastCode")
            }
            // Null means every attempt failed or produced no models. The caller then falls back to
            // the disk copy.
            null
        }
    }
}
