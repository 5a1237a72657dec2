package exceptions

/** Imported data that cannot be read. */
class ImportException(message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(cause: Throwable?, message: String) : this(message, cause)
}
