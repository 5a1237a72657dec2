package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The webhook settings (the "webhook_config" store): the global switch, the target URL, custom
 * headers and one switch per MCP server event, in WebhookEvent order. Webhooks are off until set.
 */
class FlagPreferenceKeys(private val context: Context) {

    val webhooksEnabled: Flow<Boolean> = flow { context.webhookDataStore.data.collect(DefaultFalseBoolMapper(this)) }
    val webhookUrl: Flow<String> = context.webhookDataStore.data.map { it[WEBHOOK_URL] ?: "" }
    val customHeaders: Flow<String> = context.webhookDataStore.data.map { it[CUSTOM_HEADERS] ?: "{}" }

    val firstEventSetting: Flow<Boolean> = eventSetting(0)
    val secondEventSetting: Flow<Boolean> = eventSetting(1)
    val thirdEventSetting: Flow<Boolean> = eventSetting(2)
    val fourthEventSetting: Flow<Boolean> = eventSetting(3)
    val fifthEventSetting: Flow<Boolean> = eventSetting(4)
    val sixthEventSetting: Flow<Boolean> = eventSetting(5)
    val seventhEventSetting: Flow<Boolean> = eventSetting(6)

    private fun eventSetting(index: Int): Flow<Boolean> =
        context.webhookDataStore.data.map { it[booleanPreferencesKey("webhook_event_$index")] ?: true }

    /** Stores the global switch, the URL and the custom headers (a JSON object of name to value). */
    suspend fun saveWebhook(enabled: Boolean, url: String, headers: String) {
        context.webhookDataStore.edit {
            it[WEBHOOKS_ENABLED] = enabled
            it[WEBHOOK_URL] = url.trim()
            it[CUSTOM_HEADERS] = headers.ifBlank { "{}" }
        }
    }

    companion object {
        @Volatile
        var instance: FlagPreferenceKeys? = null

        internal val WEBHOOKS_ENABLED = booleanPreferencesKey("webhooks_enabled")
        private val WEBHOOK_URL = stringPreferencesKey("webhook_url")
        private val CUSTOM_HEADERS = stringPreferencesKey("webhook_custom_headers")
        @JvmField val FLAG_DEFAULT_ON_KEY = booleanPreferencesKey("webhook_flag_default_on")
        @JvmField val enabledKey = booleanPreferencesKey("webhook_enabled")
        @JvmField val STRING_VALUE_KEY = stringPreferencesKey("webhook_string_value")
    }
}
