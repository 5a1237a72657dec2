/*
 * Wraps a content lambda in a MainBackPressCallback and passes it to one of two calls, depending
 * on whether properties were given, and offers an index range check.
 */
package app.support

import com.cylaria.ui.main.MainBackPressCallback

fun f.u_2.addContent(properties: androidx.compose.ui.window.q_2? = null, content: (MainBackPressCallback) -> Unit) {
    val callback = MainBackPressCallback(content)
    if (properties != null) {
        a(properties, callback)
    } else {
        b(callback)
    }
}

fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
    // Bounds are checked before order, so checkRange(-1, -2, 5) throws IndexOutOfBoundsException,
    // not IllegalArgumentException.
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}
