/*
 * Finds a lowercase file extension for a Uri on the IO dispatcher and returns the first one found.
 * It tries the Uri path, then the resolver's MIME type, then the display name. The path and
 * display-name candidates are accepted only if they are 1 to 10 characters long. A path candidate
 * is also rejected if it contains '/'. For example, "/docs/report.PDF" yields "pdf", while
 * "/dir.v2/file" gives "v2/file", which fails the check and falls through to the resolver steps.
 */
package com.cylaria.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AgentRepository {
    /**
     * 从URI中提取文件扩展名。
     *
     * 尝试顺序：URI路径 → ContentResolver类型 → OpenableColumns展示名
     *
     * @param uri       待检测的文件URI
     * @param context   上下文环境，用于ContentResolver查询
     * @return 扩展名字符串（不含点号），无法识别时返回null
     */
    suspend fun fileExtension(uri: Uri, context: Context): String? = withContext(Dispatchers.IO) {
        // 1. 从URI路径提取扩展名
        val pathExt = uri.path
            ?.substringAfterLast('.', "")
            ?.takeIf { it.isNotEmpty() && it.length <= 10 && !it.contains('/') }
            ?.lowercase()
        // Returning here skips both resolver calls, so file paths with a usable suffix never touch
        // the ContentResolver.
        if (pathExt != null) return@withContext pathExt

        // 2. 通过ContentResolver的MIME类型，经MimeTypeMap获取扩展名
        context.contentResolver.getType(uri)?.also { type ->
            MimeTypeMap.getSingleton().getExtensionFromMimeType(type)?.also { mimeExt ->
                return@withContext mimeExt.lowercase()
            }
        }

        // 3. 通过文件展示名（OpenableColumns.DISPLAY_NAME）获取扩展名
        context.contentResolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME),
            null, null, null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // The column index may be negative, for example when the provider does not supply
                // this column, so it is checked before reading.
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0) {
                    val displayName = cursor.getString(nameIndex)
                    val ext = displayName?.substringAfterLast('.', "")
                    // Unlike the path step, there is no '/' check here. A name without a dot gives
                    // an empty string and is skipped.
                    if (!ext.isNullOrEmpty() && ext.length <= 10) {
                        return@withContext ext.lowercase()
                    }
                }
            }
        }

        // Reached when every step fails, including when the query returns no cursor or an empty
        // one.
        null
    }
}
