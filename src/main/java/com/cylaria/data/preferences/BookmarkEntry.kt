package com.cylaria.data.preferences

import kotlinx.serialization.Serializable

/** A bookmarked workspace location: its [uri] and the [name] shown for it. */
@Serializable
data class BookmarkEntry(val uri: String, val name: String) {
    /** The repository name a bookmark row shows: the bookmark's own name. */
    val repoName: String get() = name

    /** The key of a bookmark row: bookmarks are told apart by their uri. */
    val id: String get() = uri

    /** The address a bookmark points at, as the repository save compares it: its uri. */
    val url: String get() = uri
}
