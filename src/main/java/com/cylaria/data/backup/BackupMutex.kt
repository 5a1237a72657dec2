package com.cylaria.data.backup

import kotlinx.coroutines.sync.Mutex

/** The lock that a backup zip is written or restored under ([ZipBackupLambda]). */
object BackupMutex {
    @JvmField val mutex = Mutex()
}
