/*
 * Carries an issue update whose four fields all default to null, encoded and decoded by
 * UpdateIssueRequestSerializer.
 */
package com.cylaria.data.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlin.LazyThreadSafetyMode

@Serializable(with = UpdateIssueRequestSerializer::class)
data class UpdateIssueRequest(
    val title: String? = null,
    val body: String? = null,
    val state: String? = null,
    val labels: List<String>? = null
) {
    companion object {
        /**
         * Only labels, in slot 3, needs a built serializer; the string slots stay null.
         */
        internal val childSerializers = arrayOf(null, null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) })
    }
}
