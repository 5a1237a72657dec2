/*
 * Thin factories over DataStore preference keys, one per value type, each passing the name
 * straight to the matching library builder.
 */
package app.core2

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

abstract class PreferenceKeys {
    companion object {
        var cachedIcon: ImageVector? = null

        /**
         * stringKey and keyFor below both call stringPreferencesKey, so for the same name they
         * address the same stored string, and either can read what the other wrote.
         */
        fun stringKey(name: String) = stringPreferencesKey(name)
        fun floatKey(name: String) = floatPreferencesKey(name)
        fun booleanKey(name: String) = booleanPreferencesKey(name)
        fun doubleKey(name: String) = doublePreferencesKey(name)
        fun longKey(name: String) = longPreferencesKey(name)
        fun intKey(name: String) = intPreferencesKey(name)
        /** The string key under [name], as a collector looks a wrapped key up. */
        fun keyFor(name: String) = stringPreferencesKey(name)
    }

}
