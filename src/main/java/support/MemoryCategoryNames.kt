package support

import app.support.normalizePath

/** The name a memory category is shown under: its normalized path, null for the uncategorized. */
fun categoryName(category: String?): String? = normalizePath(category)
