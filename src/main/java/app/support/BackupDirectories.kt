package app.support

import com.cylaria.util.CylariaPaths
import java.io.File

/** Where backups and exports are written, below the app's storage root. */
object BackupDirectories {
    @JvmStatic
    fun getBackupRootDir(): File =
        File(CylariaPaths.baseDir ?: error("CylariaPaths.init(context) not called"), "backup")

    /** The backup folder itself, where single-file backups (model configs) are written. */
    @JvmStatic
    fun backupDirectory(): File = getBackupRootDir().apply { mkdirs() }

    @JvmStatic
    fun getChatBackupDir(): File = File(getBackupRootDir(), "chat")

    @JvmStatic
    fun getRoomDbBackupDir(): File = File(getBackupRootDir(), "room_db")

    @JvmStatic
    fun getCharacterCardBackupDir(): File = File(getBackupRootDir(), "character_cards")

    @JvmStatic
    fun getMemoryBackupDir(): File = File(getBackupRootDir(), "memory")

    @JvmStatic
    fun getModelConfigBackupDir(): File = File(getBackupRootDir(), "model_config")

    /**
     * Daily Room database backups ("room_db_backup_*.zip"). The backup scans list the Room
     * database folder and the backup folder, so the daily ones go to the former.
     */
    @JvmStatic
    fun autoBackupDirectory(): File = getRoomDbBackupDir()

    /** Room database backups made by hand ("room_db_manual_backup_*.zip"), in the backup folder. */
    @JvmStatic
    fun manualBackupDirectory(): File = getBackupRootDir()
}
