package com.cylaria.api.chat.llmprovider

import android.content.Context
import com.cylaria.R

/** Writes the media links [MediaLinkParser] reads; the body names the medium for the reader. */
object MediaLinkBuilder {
    private fun link(type: String, id: String, label: String): String = "<link type=\"$type\" id=\"$id\">$label</link>"

    fun image(context: Context, id: String): String = link("image", id, context.getString(R.string.theme_media_image))

    fun audio(context: Context, id: String): String = link("audio", id, context.getString(R.string.media_link_audio))

    fun video(context: Context, id: String): String = link("video", id, context.getString(R.string.theme_media_video))
}
