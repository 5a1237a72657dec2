package com.cylaria.provider

/** A profile's node in the document tree: its memory store, named by the profile id [key]. */
class KeyRef(val key: String) : DocumentNode() {
    override fun getProfileId(): String = key
}

/** A folder of a profile's memories; an empty [path] is the profile's top level. */
class PathRef(private val profile: String, val path: String) : DocumentNode() {
    override fun getProfileId(): String = profile
}

/** One memory, a document, named by its [uuid]. */
class DocumentInfo(private val profile: String, @JvmField val uuid: String) : DocumentNode() {
    override fun getProfileId(): String = profile
}
