/*
 * Holds one pet entry decoded from the manifest JSON, with kind, submitter and zip link optional
 * in the input.
 */
package com.cylaria.api.petdex

import kotlinx.serialization.Serializable

@Serializable
data class ManifestPet(
    val slug: String,
    val displayName: String,
    val kind: String = "creature",
    val submittedBy: String? = null,
    val spritesheetUrl: String,
    val petJsonUrl: String,
    val zipUrl: String = ""
)
