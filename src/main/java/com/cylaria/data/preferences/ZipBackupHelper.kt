package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylaria.data.model.BillingMode

/**
 * Edit action that records one provider model's billing mode.
 */
class ZipBackupHelper(
    private val providerModel: String,
    private val mode: BillingMode
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // One stored billing mode per provider model; ':' in the model id becomes '_'
        val key = stringPreferencesKey("billing_mode_${providerModel.replace(":", "_")}")
        // Stores the enum constant's name; e.g. model "x:y" writes key billing_mode_x_y.
        prefs[key] = mode.name
    }
}
