/*
 * Starts an activity-result launcher that takes a Uri, either for a new cache file or for a Uri
 * stored earlier as a string. Modes 0 and 1 create an empty .jpg in the cache directory, differing
 * only in the file-name prefix. They expose it through this app's FileProvider, store the Uri in
 * uriState, and launch with it. Mode 2, set by the secondary constructor, parses the string in
 * uriState and launches only when it is non-null.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File

class CameraImageLauncher(
    val context: Context,
    val callback: ActivityResultLauncher<Uri>,
    val uriState: MutableState<*>,
    val mode: Int
) : () -> Unit {

    // 模式 2：使用已保存的 URI 字符串
    constructor(
        uriState: MutableState<*>,
        context: Context,
        callback: ActivityResultLauncher<Uri>
    ) : this(context, callback, uriState, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0, 1 -> {
                // 创建 FileProvider URI
                val file = File.createTempFile(
                    if (mode == 0) "temp_image_" else "color_qr_",
                    ".jpg",
                    context.cacheDir
                )
                file.createNewFile()
                file.deleteOnExit()

                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.applicationContext.packageName}.fileprovider",
                    file
                )
                (uriState as MutableState<Uri?>).value = uri
                callback.launch(uri)
            }

            else -> {
                // Mode 2 expects a String here; a Uri left in the same state by mode 0 or 1 would
                // fail this cast.
                val value = uriState.value as String?
                if (value != null) {
                    callback.launch(Uri.parse(value))
                }
            }
        }
    }
}
