/*
 * Holds the title, body and labels of a new issue, encoded and decoded by
 * CreateIssueRequestSerializer.
 */
package com.cylaria.data.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlin.LazyThreadSafetyMode

@Serializable(with = CreateIssueRequestSerializer::class)
data class CreateIssueRequest(
    val title: String,
    val body: String,
    val labels: List<String> = emptyList()
) {
    companion object {
        /**
         * Slot 2 lazily builds the labels list serializer that the serializer object reads; the
         * string slots stay null.
         */
        internal val childSerializers = arrayOf(null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(String.serializer()) })
    }
}
