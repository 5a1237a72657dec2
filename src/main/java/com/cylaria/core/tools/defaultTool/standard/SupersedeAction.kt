package com.cylaria.core.tools.defaultTool.standard

/**
 * A progress callback of two values: the bytes done and the total for a ranged download
 * (util.DownloadWorker), or the fraction done and its label for a matching step.
 */
fun interface SupersedeAction {
    operator fun invoke(first: Any?, second: Any?)
}
