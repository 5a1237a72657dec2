package app.core2

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import v5.c_2
import v5.g_2
import v5.h_2

abstract class PreferenceKeys {

    abstract fun linkNodes(next: g_2, old: g_2)

    abstract fun canMergeSpans(operation: h_2, existingRange: g_2, outOfRange: g_2): Boolean

    /**
     * Implementations must accept a null owner.
     */
    abstract fun setOwner(outOfRange: g_2, owner: Thread?)

    abstract fun equalsValues(operation: h_2, value1: Any, value2: Any): Boolean

    abstract fun canMergeNodes(operation: h_2, prevRange: c_2, currRange: c_2): Boolean

    companion object {
        var cachedIcon: ImageVector? = null

        /**
         * These wrap the DataStore key factories, making a new key on each call. Keys are matched
         * by name, so one name should be used with one type only.
         */
        fun stringKey(name: String) = stringPreferencesKey(name)
        fun floatKey(name: String) = floatPreferencesKey(name)
        fun booleanKey(name: String) = booleanPreferencesKey(name)
        fun doubleKey(name: String) = doublePreferencesKey(name)
        fun longKey(name: String) = longPreferencesKey(name)
        fun intKey(name: String) = intPreferencesKey(name)
    }

}
