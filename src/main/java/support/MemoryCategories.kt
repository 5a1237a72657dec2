package support

import app.support.normalizePath

/** The memory category a folder path stands for: the normalized path, null when uncategorized. */
fun String.memoryCategoryFor(): String? = normalizePath(this)
