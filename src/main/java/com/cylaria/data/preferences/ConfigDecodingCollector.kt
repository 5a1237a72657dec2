/*
 * Turns each Preferences snapshot into an optional GitHubUser by decoding the JSON string under
 * USER_INFO_KEY with the owner's json instance, then emits it downstream.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ConfigDecodingCollector(
    private val downstream: FlowCollector<GitHubUser?>,
    private val owner: AuthPreferences
) : FlowCollector<Preferences> {
    override suspend fun emit(prefs: Preferences) {
        val jsonString = prefs[AuthPreferences.USER_INFO_KEY]
        val user = if (jsonString == null) {
            null
        } else {
            try {
                owner.json.decodeFromString(
                    deserializer = GitHubUser.serializer(),
                    string = jsonString
                )
            } catch (e: Exception) {
                null
            }
        }
        downstream.emit(user)
    }
}
