package files

import java.io.File

/** File helpers of the backup and export jobs. */
object FileUtils {
    /** Writes [text] (UTF-8) to [file], creating its folders first. */
    @JvmStatic
    fun writeText(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
    }
}
