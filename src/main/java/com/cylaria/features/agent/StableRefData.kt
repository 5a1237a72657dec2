/*
 * Immutable pairing of a stable id with its bounds.
 */
package com.cylaria.features.agent

data class StableRefData(val stableId: String, val bounds: StableBounds)
