package com.canhub.cropper

import java.net.HttpURLConnection

/** Request helpers that util.DownloadWorker names under this minified class. */
object u_2 {
    /** Sets each of [headers] as a request property of [connection], replacing any set before. */
    @JvmStatic
    fun a(connection: HttpURLConnection, headers: Map<String, String>) {
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
    }
}
