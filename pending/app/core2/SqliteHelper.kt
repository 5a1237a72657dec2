package app.core2

import android.database.SQLException

internal abstract class SqliteHelper {

    companion object {
        // Cached vector image.
        var cachedImageVector: e1.f_2? = null

        fun b5.a_2.executeSql(sql: String) {
            // use closes the statement even when q1 throws, so a failed statement is never left
            // open.
            y1(sql).use { statement -> statement.q1() }
        }

        /**
         * Throws an [SQLException] whose message holds the error code and, if given, the
         * message.
         *
         * @param errorCode the error code.
         * @param logMessage to be included in the exception message.
         */
        fun throwSqlException(errorCode: Int, logMessage: String?) {
            val errorMessage = StringBuilder()
            errorMessage.append("Error code: ").append(errorCode)

            // A null logMessage leaves only the code: errorCode 5 gives "Error code: 5", and with
            // "busy" it gives "Error code: 5, message: busy".
            if (logMessage != null) {
                errorMessage.append(", ")
                errorMessage.append("message: $logMessage")
            }

            // This method always throws and never returns normally.
            throw SQLException(errorMessage.toString())
        }
    }

    /**
     * Returns the current read position.
     */
    @Throws(IOException::class)
    abstract fun getPosition(): Int

    /**
     * Returns the size.
     */
    abstract fun getSize(): Int

    /**
     * @return `true` if this stream is open, `false` otherwise.
     */
    abstract fun isOpen(): Boolean

    /**
     * Reads len bytes starting at the off offset into the byte array.
     */
    @Throws(IOException::class)
    abstract fun readBytes(b: ByteArray, off: Int, len: Int): Int
}
