package com.cylaria.data.api

/** A plugin that another user shared: who shared it, when (epoch milliseconds) and their note. */
data class SharedPlugin(val sharer: Sharer, val sharedAt: Long, val note: String) {
    data class Sharer(val name: String, val avatarUrl: String)
}
