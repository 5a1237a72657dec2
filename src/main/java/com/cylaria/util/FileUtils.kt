package com.cylaria.util

import android.content.Context
import android.net.Uri

/** File-type helpers of the settings pages' pickers. */
object FileUtils {
    /** The extensions a picked background file counts as a video by. */
    @JvmField
    val videoExtensions: Set<String> = setOf("mp4", "webm", "mkv", "3gp", "mov", "m4v", "avi")

    /** The picked file's extension, from its type or else its name (see [ImageFileUtils.getExtension]). */
    @JvmStatic
    fun getFileExtension(context: Context, uri: Uri): String? = ImageFileUtils.getExtension(context, uri)
}
