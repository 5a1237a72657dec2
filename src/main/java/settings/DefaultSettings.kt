package settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

/**
 * Key names of the per-model token counters in the "api_settings" store. A "provider:model" name
 * is stored with its ':' replaced by '_'.
 */
object DefaultSettings {
    /** The model's output token count. */
    @JvmStatic
    fun outputTokenCountKey(providerModel: String): Preferences.Key<Int> =
        intPreferencesKey("token_output_" + providerModel.replace(":", "_"))

    /** The model's third token counter, cached input tokens (input + output + cached is its token total). */
    @JvmStatic
    fun totalTokenCountKey(providerModel: String): Preferences.Key<Int> =
        intPreferencesKey("token_cached_input_" + providerModel.replace(":", "_"))
}
