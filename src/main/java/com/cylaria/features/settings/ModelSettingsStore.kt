package com.cylaria.features.settings

import android.content.Context
import com.cylaria.data.model.ProviderType

/** The model the phone agent talks to. */
data class AgentModel(
    val provider: ProviderType,
    val baseUrl: String,
    val apiKey: String,
    val model: String,
)

/** Keeps the phone agent's model choice (provider, endpoint, key, model name). */
class ModelSettingsStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("agent_model_settings", Context.MODE_PRIVATE)

    /** The chosen model, or null while none is set up. */
    fun activeModel(): AgentModel? {
        val model = prefs.getString(KEY_MODEL, null)?.takeIf { it.isNotBlank() } ?: return null
        val provider = prefs.getString(KEY_PROVIDER, null)
            ?.let { name -> ProviderType.values().firstOrNull { it.name == name } } ?: ProviderType.ANTHROPIC
        return AgentModel(
            provider = provider,
            baseUrl = prefs.getString(KEY_BASE_URL, null) ?: DEFAULT_BASE_URL,
            apiKey = prefs.getString(KEY_API_KEY, null) ?: "",
            model = model,
        )
    }

    fun save(model: AgentModel) {
        prefs.edit()
            .putString(KEY_PROVIDER, model.provider.name)
            .putString(KEY_BASE_URL, model.baseUrl)
            .putString(KEY_API_KEY, model.apiKey)
            .putString(KEY_MODEL, model.model)
            .apply()
    }

    /** A model is set and has a key. */
    suspend fun isConfigured(): Boolean = activeModel()?.let { it.apiKey.isNotBlank() } ?: false

    companion object {
        private const val KEY_PROVIDER = "provider"
        private const val KEY_BASE_URL = "base_url"
        private const val KEY_API_KEY = "api_key"
        private const val KEY_MODEL = "model"
        const val DEFAULT_BASE_URL = "https://api.anthropic.com"
    }
}
