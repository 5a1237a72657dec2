/*
 * Builds a delete icon once and caches it, and splits a File's path into a root and its remaining
 * segments. splitPath calls getRootLength to find where the root ends, then splits the rest on
 * File.separatorChar.
 */
package app.support

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import java.io.File
import ni.c_2

/**
 * Null until deleteIcon is first read; later reads return this same instance.
 */
private var cachedDeleteIcon: ImageVector? = null

val deleteIcon: ImageVector
    get() {
        val cached = cachedDeleteIcon
        if (cached != null) return cached
        val builder = ImageVector.Builder(
            name = "Filled.Delete",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        // First subpath is a 12-wide body from x 6 to 18 and y 7 to 21, with rounded bottom
        // corners.
        path.moveTo(6.0f, 19.0f)
        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        path.horizontalLineToRelative(8.0f)
        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        path.verticalLineTo(7.0f)
        path.horizontalLineTo(6.0f)
        path.verticalLineToRelative(12.0f)
        path.close()
        // Second subpath is a bar from x 5 to 19 and y 4 to 6, with a raised middle tab reaching y
        // 3.
        path.moveTo(19.0f, 4.0f)
        path.horizontalLineToRelative(-3.5f)
        path.lineToRelative(-1.0f, -1.0f)
        path.horizontalLineToRelative(-5.0f)
        path.lineToRelative(-1.0f, 1.0f)
        path.horizontalLineTo(5.0f)
        path.verticalLineToRelative(2.0f)
        path.horizontalLineToRelative(14.0f)
        path.verticalLineTo(4.0f)
        path.close()
        builder.addPath(pathData = path.nodes, fill = fill)
        val icon = builder.build()
        cachedDeleteIcon = icon
        return icon
    }

// Length of the root prefix: a leading separator, a "\\host\share\" prefix or a drive ending in ':'.
private fun String.getRootLength(): Int {
    val separator = File.separatorChar
    val firstIndex = indexOf(separator, 0)
    // With '/' as separator, "/usr" gives 1, "//host" gives 1, and "//host/share/x" gives 13,
    // which covers up to the share's trailing separator.
    if (firstIndex == 0) {
        if (length <= 1 || this[1] != separator) return 1
        val hostEnd = indexOf(separator, 2)
        if (hostEnd < 0) return 1
        val shareEnd = indexOf(separator, hostEnd + 1)
        return if (shareEnd < 0) length else shareEnd + 1
    }
    // firstIndex is -1 or above 0 here. "C:\dir" with '\' gives 3. A separator-free "C:" gives its
    // full length, 2. "dir/x" gives 0.
    if (firstIndex <= 0 || this[firstIndex - 1] != ':') {
        if (firstIndex != -1) return 0
        if (!contains(':')) return 0
        return length
    }
    return firstIndex + 1
}

fun File.splitPath(): c_2 {
    val pathString = path
    val length = pathString.getRootLength()
    val root = pathString.substring(0, length)
    val rest = pathString.substring(length)
    // Splitting "" would give one empty segment, so an empty rest maps to no segments. For
    // "/usr/lib", the root is "/" and the segments are usr and lib.
    val segments = if (rest.isEmpty()) {
        emptyList<File>()
    } else {
        // Repeated separators yield empty segments, e.g. "a//b" gives File("a"), File(""),
        // File("b").
        rest.split(File.separatorChar).map { File(it) }
    }
    return c_2(segments, File(root))
}
