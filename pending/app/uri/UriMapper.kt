/*
 * Maps one input value to another form chosen by kind. It can wrap a byte array as a ByteBuffer,
 * turn a file-style Uri into a File, or read field h from a v_2. It can turn a resource id into an
 * android.resource Uri, or rewrite a name-based android.resource Uri into an id-based one; any
 * other kind parses a String into a Uri. Only kinds 3 and 4 use options, and only for its Context,
 * options.a; kinds 1, 3 and 4 return null when the input does not match.
 */
package app.uri

import app.agent.plan.v_2
import android.content.res.Resources
import android.net.Uri
import coil.util.f_2
import java.io.File
import java.nio.ByteBuffer
import kotlin.collections.p_2

/**
 * Converts request data into another form; which conversion is applied is selected by [kind].
 */
class UriMapper(@JvmField val kind: Int) {

    fun map(data: Any?, options: d6.m): Any? {
        when (kind) {
            // ByteBuffer.wrap shares the array without copying, so later changes to the array show
            // through the buffer.
            0 -> return ByteBuffer.wrap(data as ByteArray)
            1 -> {
                val uri = data as Uri
                // Proceeds only when f_2.c rejects the uri and its scheme is absent or "file".
                if (!f_2.c(uri)) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == "file") {
                        val path = uri.path
                        // A null path is checked as an empty string.
                        if (nl.m.e0(path ?: "", '/') && p_2.K(uri.pathSegments) as String? != null) {
                            // Without a "file" scheme the whole input is taken as a path on disk.
                            if (uri.scheme != "file") {
                                return File(uri.toString())
                            }
                            val filePath = uri.path
                            if (filePath != null) {
                                return File(filePath)
                            }
                        }
                    }
                }
                return null
            }
            2 -> return (data as v_2).h
            3 -> {
                val resId = (data as Number).toInt()
                val context = options.a
                try {
                    // Unknown ids make getResourceEntryName throw NotFoundException, which yields
                    // null.
                    if (context.resources.getResourceEntryName(resId) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                return Uri.parse("android.resource://" + context.packageName + "/" + resId)
            }
            4 -> {
                val uri = data as Uri
                if (uri.scheme == "android.resource") {
                    val authority = uri.authority
                    // Exactly two path segments are required: resource type first, then entry
                    // name.
                    if (authority != null && !nl.m.M(authority) && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        // An unknown package makes getResourcesForApplication throw
                        // NameNotFoundException, which is not caught here.
                        val resources = options.a.packageManager.getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val type = pathSegments[0]
                        val identifier = resources.getIdentifier(pathSegments[1], type, packageName)
                        if (identifier == 0) {
                            throw IllegalStateException("Invalid android.resource URI: $uri")
                        }
                        return Uri.parse("android.resource://$packageName/$identifier")
                    }
                }
                return null
            }
            else -> return Uri.parse(data as String)
        }
    }
}
