package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Gives every field that has a description an entry in [fieldValues], empty if it had none.
 */
fun FillMissingFieldDescriptions(
    fieldDescriptions: Map<String, String>,
    fieldValues: SnapshotStateMap<String, String>
) {
    // Existing values are never overwritten, and keys found only in fieldValues are left alone.
    fieldDescriptions.keys.forEach { fieldName ->
        if (!fieldValues.containsKey(fieldName)) {
            fieldValues[fieldName] = ""
        }
    }
}
