/*
 * Splits a slash-separated class string into a dotted package name and a class name with backticks
 * removed, and makes a ClassId from a top-level name.
 */
package app.support

import jk.ClassId
import jk.FqName

fun parseClassId(string: String, isLocal: Boolean): ClassId {
    var fqNameString: String = ""
    var className: String
    val backtickIndex = string.indexOf('`', 0)
    // Last '/' before any backtick separates the package from the class name
    var slashIndex = string.lastIndexOf("/", if (backtickIndex == -1) string.length else backtickIndex)
    if (slashIndex == -1) {
        className = string.replace("`", "", false)
    } else {
        fqNameString = string.substring(0, slashIndex).replace('/', '.')
        // ++ skips the slash, so "a/b/C" gives package "a.b" and class "C".
        className = string.substring(++slashIndex).replace("`", "", false)
    }
    return ClassId(FqName(fqNameString), FqName(className), isLocal)
}

fun ClassId(topLevelFqName: FqName): ClassId =
    ClassId(topLevelFqName.parent(), topLevelFqName.raw.shortName())
