package util

/** String.format for StepBuilder's header-name check. */
object Formatter {
    fun format(format: String, vararg args: Any?): String = String.format(format, *args)
}
