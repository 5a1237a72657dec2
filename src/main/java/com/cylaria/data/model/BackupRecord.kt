package com.cylaria.data.model

/** A stored record that [com.cylaria.data.preferences.IdFilterCollector] picks out by its id. */
data class BackupRecord(val id: String)
