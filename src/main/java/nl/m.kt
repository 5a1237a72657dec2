package nl

/** kotlin.text's `isBlank`, under the minified name the first commit calls it by. */
object m {
    fun M(text: CharSequence): Boolean = text.isBlank()
}
