package app.core2

/** Small number helpers of the screens. */
object MathAndNavUtils {
    /** [value] kept within [min]..[max]. */
    @JvmStatic
    fun coerceInFloat(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** [value] kept within [min]..[max] (the sleep tool's duration). */
    @JvmStatic
    fun coerceInInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
