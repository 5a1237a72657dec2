/*
 * Keeps a fixed stableId alongside mutable last-known text, resource id, bounds and timestamp.
 */
package com.cylaria.features.agent

data class StableRef(
    val stableId: String,
    var lastKnownText: String?,
    var lastKnownResourceId: String?,
    var lastKnownBounds: StableBounds,
    var lastSeenTimestamp: Long,
    var stale: Boolean = false,
)
