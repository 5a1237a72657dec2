package app.core2

/**
 * The app's flag that R8 merged into OkHttp's header checks (pending/app/core2/HeaderUtil.java, a
 * library copy): while it is set, the main layout's DrawerDragListener ignores drag deltas.
 * Nothing in the first commit sets it.
 */
object HeaderUtil {
    @JvmField
    var enabled: Boolean = false
}
