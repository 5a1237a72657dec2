package com.cylaria.ui.features.settings.screens

/** Progress of a backup or restore shown on the backup screen. */
enum class RestoreState {
    IDLE,
    BACKING_UP,
    BACKUP_SUCCESS,
    RESTORING,
    RESTORE_SUCCESS,
    SUCCESS,
    FAILED
}

/** The database backup's progress goes through the same states. */
typealias RoomDbBackupState = RestoreState
