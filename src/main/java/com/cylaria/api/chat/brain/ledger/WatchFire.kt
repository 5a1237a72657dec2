package com.cylaria.api.chat.brain.ledger

import kotlinx.serialization.Serializable

/**
 * A fire of the watch [watchId]. [triggeringCommitId] is the commit that set it off, if any;
 * [isSilenceFire] marks a fire caused by the absence of such a commit.
 */
@Serializable
data class WatchFire(
    val watchId: String,
    val isSilenceFire: Boolean = false,
    val triggeringCommitId: String? = null,
    val reason: String = ""
)
