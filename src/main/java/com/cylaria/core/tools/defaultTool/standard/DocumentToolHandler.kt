package com.cylaria.core.tools.defaultTool.standard

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The file tools' access to Storage Access Framework paths (content:// document and tree URIs
 * of any documents provider), through the app's content resolver.
 */
class DocumentToolHandler(val context: Context) {

    val contentResolver: ContentResolver get() = context.contentResolver

    /**
     * The children query of the directory [path]: the children URI and the directory's document
     * id. A tree URI lists under its tree (its own document, or the tree's root); a document URI
     * lists its provider's children of that document.
     */
    fun childrenQuery(path: String): Pair<Uri, String> {
        val uri = Uri.parse(path)
        return if (DocumentsContract.isTreeUri(uri)) {
            val documentId = if (DocumentsContract.isDocumentUri(context, uri)) DocumentsContract.getDocumentId(uri)
            else DocumentsContract.getTreeDocumentId(uri)
            DocumentsContract.buildChildDocumentsUriUsingTree(uri, documentId) to documentId
        } else {
            val documentId = DocumentsContract.getDocumentId(uri)
            DocumentsContract.buildChildDocumentsUri(uri.authority, documentId) to documentId
        }
    }

    /** A document's last-modified time as the file listings show it ("" when unknown). */
    fun formatLastModified(millis: Long): String =
        if (millis <= 0L) "" else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date(millis))
}
