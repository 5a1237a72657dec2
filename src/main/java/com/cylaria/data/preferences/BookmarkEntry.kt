package com.cylaria.data.preferences

import kotlinx.serialization.Serializable

/** A bookmarked workspace location: its [uri] and the [name] shown for it. */
@Serializable
data class BookmarkEntry(val uri: String, val name: String)
