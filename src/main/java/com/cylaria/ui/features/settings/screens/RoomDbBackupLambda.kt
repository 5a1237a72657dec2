package com.cylaria.ui.features.settings.screens

import com.cylaria.data.backup.RoomDbBackupPreferences
import kotlinx.coroutines.CoroutineScope

class RoomDbBackupLambda(private val roomDbBackupPreferences: RoomDbBackupPreferences, private val next: Int) : suspend (CoroutineScope) -> Unit {

    /** The form the backup settings launch: [continuation] is the compiler's slot and is unused. */
    constructor(roomDbBackupPreferences: RoomDbBackupPreferences, next: Int, continuation: Any?) : this(roomDbBackupPreferences, next)

    /**
     * Stores next as the number of backups kept. The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) { roomDbBackupPreferences.setMaxBackupCount(next) }
}
