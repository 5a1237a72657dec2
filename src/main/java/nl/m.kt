package nl

/** kotlin.text's `isBlank`, under the minified name its callers use. */
object m {
    fun M(text: CharSequence): Boolean = text.isBlank()
}
