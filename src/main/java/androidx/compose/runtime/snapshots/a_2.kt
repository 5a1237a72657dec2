package androidx.compose.runtime.snapshots

/**
 * The app's merged lazy-list content-type function that R8 filed under this name: for each row of
 * [items] it gives the row's content type. Kinds 11 (chat line list), 13 and 14 (workspace rows)
 * give none, so every row of those lists shares one type.
 */
class a_2(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
