/*
 * Turns one attachment into the text placed in a chat message. The MIME type picks a branch,
 * tested in the order image, audio, video, each only when its flag is on. A matching file is
 * copied to local storage and turned into a media link through the shared AIMessageManager
 * context. If the copy or link fails, or no branch applies, the result is an <attachment> tag
 * carrying path, name, type and, when positive, size, wrapped around the attachment's content.
 */
package com.cylaria.core.chat

import com.cylaria.api.chat.llmprovider.MediaLinkBuilder
import com.cylaria.data.model.AttachmentInfo
import com.cylaria.services.core.AIMessageManager
import com.cylaria.util.AppLog
import com.cylaria.util.CacheStore
import com.cylaria.util.MediaFileHelper

/**
 * Formats an attachment for a chat message: allowed image, audio and video
 * types become media links, anything else (or a failed link) an <attachment> tag.
 */
class AttachmentFormatter(
    val allowImages: Boolean,
    val allowAudio: Boolean,
    val allowVideo: Boolean
) : (AttachmentInfo) -> String {
    override fun invoke(att: AttachmentInfo): String {
        val content = att.content
        val fileSize = att.fileSize
        val fileName = att.fileName
        val mimeType = att.mimeType
        val filePath: String = att.filePath

        // The prefix test ignores case, so "IMAGE/PNG" also takes this branch.
        return if (allowImages && mimeType.startsWith("image/", true)) {
            try {
                // Images are stored through CacheStore, while audio and video go through
                // MediaFileHelper.
                val localPath = CacheStore.addImage(filePath)
                MediaLinkBuilder.image(AIMessageManager.context, localPath)
            } catch (e: Exception) {
                AppLog.errorWithThrowable("AIMessageManager", "addimagetofailed: $filePath", e)
                val metadata = StringBuilder()
                metadata.append("id=\"$filePath\" ")
                metadata.append("filename=\"$fileName\" ")
                metadata.append("type=\"$mimeType\"")
                if (fileSize > 0) metadata.append(" size=\"$fileSize\"")
                "<attachment " + metadata.toString() + ">" + content + "</attachment>"
            }
        } else if (allowAudio && mimeType.startsWith("audio/", true)) {
            try {
                val localPath = MediaFileHelper.addMedia(filePath, mimeType)
                // addMedia reports failure by returning the string "error" instead of throwing;
                // throwing here sends that case into the same tag fallback as any other failure.
                if (localPath == "error") throw IllegalStateException("addMedia returned error")
                MediaLinkBuilder.audio(AIMessageManager.context, localPath)
            } catch (e: Exception) {
                // Only Exception is caught, so an Error from the copy or the link builder still
                // reaches the caller.
                AppLog.errorWithThrowable("AIMessageManager", "addaudiotofailed: $filePath", e)
                val metadata = StringBuilder()
                metadata.append("id=\"$filePath\" ")
                metadata.append("filename=\"$fileName\" ")
                metadata.append("type=\"$mimeType\"")
                if (fileSize > 0) metadata.append(" size=\"$fileSize\"")
                "<attachment " + metadata.toString() + ">" + content + "</attachment>"
            }
        } else if (allowVideo && mimeType.startsWith("video/", true)) {
            try {
                val localPath = MediaFileHelper.addMedia(filePath, mimeType)
                if (localPath == "error") throw IllegalStateException("addMedia returned error")
                MediaLinkBuilder.video(AIMessageManager.context, localPath)
            } catch (e: Exception) {
                AppLog.errorWithThrowable("AIMessageManager", "addvideotofailed: $filePath", e)
                val metadata = StringBuilder()
                metadata.append("id=\"$filePath\" ")
                metadata.append("filename=\"$fileName\" ")
                metadata.append("type=\"$mimeType\"")
                if (fileSize > 0) metadata.append(" size=\"$fileSize\"")
                "<attachment " + metadata.toString() + ">" + content + "</attachment>"
            }
        } else {
            // Also reached when a media type's flag is off, so a video with allowVideo false is
            // sent as a tag holding its text content.
            val metadata = StringBuilder()
            metadata.append("id=\"$filePath\" ")
            metadata.append("filename=\"$fileName\" ")
            metadata.append("type=\"$mimeType\"")
            // A size of zero or less is left out, so path /a/b.txt, name b.txt, type text/plain,
            // size 0 gives <attachment id="/a/b.txt" filename="b.txt" type="text/plain"> followed
            // by the content and </attachment>.
            if (fileSize > 0) metadata.append(" size=\"$fileSize\"")
            "<attachment " + metadata.toString() + ">" + content + "</attachment>"
        }
    }
}
