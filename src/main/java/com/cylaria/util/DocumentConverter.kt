package com.cylaria.util

import android.content.Context
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File

/** Turns a PDF document into the plain text of its pages (DocumentConversionUtil). */
object DocumentConverter {
    /**
     * Writes the text of [sourceFile] into [targetFile]; false when the PDF cannot be read or the
     * text cannot be written.
     */
    fun convert(context: Context, sourceFile: File, targetFile: File): Boolean {
        return try {
            PDFBoxResourceLoader.init(context.applicationContext)
            PDDocument.load(sourceFile).use { document ->
                targetFile.writeText(PDFTextStripper().getText(document))
            }
            true
        } catch (e: Exception) {
            AppLog.errorWithThrowable("DocumentConversionUtil", "PDF conversion failed: ${sourceFile.name}", e)
            false
        }
    }
}
