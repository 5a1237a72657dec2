/*
 * Edit step for a DataStore transaction that stores the given PermissionLevel by its enum name
 * under permissionLevelKey, overwriting any earlier value.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.cylaria.core.tools.system.PermissionLevel

class PermissionLevelWriter(
    private val permissionLevel: PermissionLevel
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[permissionLevelKey] = permissionLevel.name
    }
}
